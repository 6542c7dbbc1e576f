/*
 * Wraps a Function0 and calls it on invoke, returning Unit. The mode comes from $r8$classId.
 */
package app.camera3;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class InvokeDelegate implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final Function0 callback;

    public /* synthetic */ InvokeDelegate(Function0 action, int i) {
        this.$r8$classId = i;
        this.callback = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                // Mode 0 tolerates a null callback and then does nothing.
                Function0 action = this.callback;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            default:
                // Other modes call the callback without a null check, so they need a non-null one.
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
