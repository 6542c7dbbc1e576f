/*
 * Holds the ApiHolder given at construction in a final field, so it never changes afterwards.
 */
package app.ui;

/** The WeChat launcher ApiHolder builds lazily on first use; it keeps the holder it serves. */
public final class CaptureSurfaceCallbackSuccess {
    public final ApiHolder holder;

    public CaptureSurfaceCallbackSuccess(ApiHolder holder) {
        this.holder = holder;
    }
}
