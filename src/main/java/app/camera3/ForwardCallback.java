/*
 * Turns one of four nullable CaptureBar handlers into a Function0, chosen by $r8$classId. Id 0 is
 * capture, 1 is filter, 2 is filter undo, and any other id is border. A missing handler is
 * skipped, and Unit is returned either way.
 */
package app.camera3;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ForwardCallback implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ CaptureBar this$0;

    public /* synthetic */ ForwardCallback(CaptureBar captureBar, int i) {
        this.$r8$classId = i;
        this.this$0 = captureBar;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The handler is looked up on each invoke, so replacing a CaptureBar handler after this
        // object is built still takes effect. Ids above 2 all fall to the border branch.
        switch (this.$r8$classId) {
            case 0:
                Function0 action = this.this$0.onCaptureTapped;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                Function0 action2 = this.this$0.onFilterTapped;
                if (action2 != null) {
                    action2.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                Function0 action3 = this.this$0.onFilterUndoTapped;
                if (action3 != null) {
                    action3.invoke();
                }
                return Unit.INSTANCE;
            default:
                Function0 action4 = this.this$0.onBorderTapped;
                if (action4 != null) {
                    action4.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
