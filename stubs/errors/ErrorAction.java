// Stand-in for a renamed media3 class (Loader.LoadErrorAction).
package errors;

public class ErrorAction {
    public final int type;
    public final long retryDelayMillis;

    public ErrorAction(int type, long retryDelayMillis) {
        this.type = type;
        this.retryDelayMillis = retryDelayMillis;
    }
}
