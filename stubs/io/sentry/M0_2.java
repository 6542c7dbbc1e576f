// Stand-in for an R8-shortened Sentry interface (OutboxTransport factory); v checks the outbox path.
package io.sentry;

import outbox.OutboxTransport;

public interface M0_2 {
    OutboxTransport r(IHub hub, SentryOptions options);

    /** True when the outbox path names a directory that exists or can be made. */
    static boolean v(String path, ILogger logger) {
        java.io.File dir = new java.io.File(path);
        if (dir.isDirectory() || dir.mkdirs()) {
            return true;
        }
        logger.log(SentryLevel.ERROR, "Outbox path is not a directory: %s", path);
        return false;
    }
}
