// Stand-in for a renamed Sentry class (the outbox transport): where envelopes go.
package outbox;

import io.sentry.ILogger;
import io.sentry.OutboxSender;
import java.io.File;

public class OutboxTransport {
    public final ILogger logger;
    public final String path;
    public final OutboxSender sender;
    public final File directory;

    public OutboxTransport(ILogger logger, String path, OutboxSender sender, File directory) {
        this.logger = logger;
        this.path = path;
        this.sender = sender;
        this.directory = directory;
    }
}
