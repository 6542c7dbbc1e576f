/*
 * Function0 adapters for ColorPanel chosen by $r8$classId: reset, hide, pad interaction, or slider
 * interaction for any other id. Handler fields are read on each call and skipped when null. Id 1
 * acts on the panel itself instead of on a handler.
 */
package app.camera3;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ForwardingCallback implements Function0<Unit> {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ ColorPanel this$0;

    public /* synthetic */ ForwardingCallback(ColorPanel colorPanel, int i) {
        this.$r8$classId = i;
        this.this$0 = colorPanel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.$r8$classId) {
            case 0:
                Function0 action = this.this$0.onReset;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                // The only branch that does not depend on an assigned handler; it hides the panel
                // with the true flag.
                this.this$0.hide(true);
                return Unit.INSTANCE;
            case 2:
                Function0 action2 = this.this$0.onPadInteraction;
                if (action2 != null) {
                    action2.invoke();
                }
                return Unit.INSTANCE;
            default:
                Function0 action3 = this.this$0.onSliderInteraction;
                if (action3 != null) {
                    action3.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
