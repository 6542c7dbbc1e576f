/*
 * Runnable wrapper around a Kotlin no-argument function. All three mode branches invoke the action
 * identically and discard its return value, so the mode never changes the behaviour.
 */
package app.camera;

public final class InvokeRunnable implements Runnable {

    public final kotlin.jvm.functions.Function0<?> action;
    public final int mode;

    public InvokeRunnable(kotlin.jvm.functions.Function0<?> action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.action.invoke();
                return;
            case 1:
                this.action.invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
