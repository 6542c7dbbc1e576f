// Stand-in for a renamed media3 class (Loader.LoadErrorAction): retry after a delay, or not.
package errors;

public class LoadErrorAction {
    public final long retryDelayMillis;
    public final int type;
    public final boolean resetErrorCount;

    public LoadErrorAction(long retryDelayMillis, int type, boolean resetErrorCount) {
        this.retryDelayMillis = retryDelayMillis;
        this.type = type;
        this.resetErrorCount = resetErrorCount;
    }

    /** Types 0 (retry) and 1 (retry, reset error count) retry. */
    public boolean isRetry() {
        return type == 0 || type == 1;
    }
}
