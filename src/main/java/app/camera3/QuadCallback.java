/*
 * Function0 adapters for CameraControlsView, chosen by $r8$classId. Id 0 is close, 1 is ratio, 2
 * is flash, and any other id is camera switch. Each handler is read from the view when invoked and
 * skipped if null, and Unit is always returned.
 */
package app.camera3;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class QuadCallback implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ CameraControlsView this$0;

    public /* synthetic */ QuadCallback(CameraControlsView cameraControlsView, int i) {
        this.$r8$classId = i;
        this.this$0 = cameraControlsView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Ids above 2 all reach the switch-camera branch, so only 0 to 3 give distinct actions.
        switch (this.$r8$classId) {
            case 0:
                Function0 action = this.this$0.onCloseTapped;
                if (action != null) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                Function0 action2 = this.this$0.onRatioTapped;
                if (action2 != null) {
                    action2.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                Function0 action3 = this.this$0.onFlashTapped;
                if (action3 != null) {
                    action3.invoke();
                }
                return Unit.INSTANCE;
            default:
                Function0 action4 = this.this$0.onSwitchCameraTapped;
                if (action4 != null) {
                    action4.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
