/*
 * Turns one of two nullable ComposeButtonView handlers into a Function0, chosen by $r8$classId. Id
 * 0 forwards to onCloseTapped and every other id forwards to onComposeTapped. A null handler makes
 * the call a no-op, and the result is always Unit.
 */
package app.camera3;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class DualCallback implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ ComposeButtonView this$0;

    public /* synthetic */ DualCallback(ComposeButtonView composeButtonView, int i) {
        this.$r8$classId = i;
        this.this$0 = composeButtonView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The handler field is read at call time, not when this object is built, so a handler
        // assigned later is still reached.
        switch (this.$r8$classId) {
            case 0:
                Function0 action = this.this$0.onCloseTapped;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            default:
                Function0 action2 = this.this$0.onComposeTapped;
                if (action2 != null) {
                    action2.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
