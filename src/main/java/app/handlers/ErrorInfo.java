/*
 * Immutable pair of the two codes, stored as given with no range checks.
 */
package app.handlers;

/** A playback error as media metrics report it: error code and sub-error code. */
public class ErrorInfo {
    public final int errorCode;
    public final int subErrorCode;

    public ErrorInfo(int errorCode, int subErrorCode) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
    }
}
