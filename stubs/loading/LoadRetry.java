// Stand-in for a renamed media3 class (Loader's error-action constants).
package loading;

import errors.ErrorAction;

public final class LoadRetry {
    /** Don't retry (Loader.DONT_RETRY). */
    public static final ErrorAction STOP = new ErrorAction(2, -9223372036854775807L);

    private LoadRetry() {}
}
