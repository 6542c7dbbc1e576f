/*
 * Adapts a BorderManager to a Kotlin no-argument function. Invoking it calls notifyCallbacks on
 * that manager and returns Unit, and every mode value, zero or otherwise, takes that same path.
 */
package app.camera;

public final class ActionCallback implements kotlin.jvm.functions.Function0<Object> {
    public final BorderManager manager;

    public final int mode;

    public ActionCallback(BorderManager borderManager, int mode) {
        this.mode = mode;
        this.manager = borderManager;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.manager.notifyCallbacks();
                break;
            default:
                this.manager.notifyCallbacks();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
