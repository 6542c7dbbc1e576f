/*
 * Function0 actions for OnboardingView's buttons, chosen by $r8$classId: skip, back, or
 * next/finish for any other id. Each emits a StepEvent through the nullable onAction. Back and
 * next also move the page with animation.
 */
package app.camera3;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StepAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ OnboardingView this$0;

    public /* synthetic */ StepAction(OnboardingView onboardingView, int i) {
        this.$r8$classId = i;
        this.this$0 = onboardingView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                Function1 resultCallback = this.this$0.onAction;
                if (resultCallback != null) {
                    resultCallback.invoke(StepEvent.SKIP);
                }
                return Unit.INSTANCE;
            case 1:
                OnboardingView onboardingView = this.this$0;
                // The page is read before applyState, so the event refers to the move just made.
                int i = onboardingView.page;
                // On page 0 there is no move, but BACK is still emitted below.
                if (i > 0) {
                    OnboardingView.applyState(onboardingView, null, i - 1, true, 9);
                }
                Function1 resultCallback2 = onboardingView.onAction;
                if (resultCallback2 != null) {
                    resultCallback2.invoke(StepEvent.BACK);
                }
                return Unit.INSTANCE;
            default:
                OnboardingView onboardingView2 = this.this$0;
                int i2 = onboardingView2.page;
                // Page 4 is the last of the five pages, so next emits FINISH and leaves the page
                // unchanged.
                if (i2 == 4) {
                    Function1 resultCallback3 = onboardingView2.onAction;
                    if (resultCallback3 != null) {
                        resultCallback3.invoke(StepEvent.FINISH);
                    }
                } else {
                    OnboardingView.applyState(onboardingView2, null, i2 + 1, true, 9);
                    Function1 resultCallback4 = onboardingView2.onAction;
                    if (resultCallback4 != null) {
                        resultCallback4.invoke(StepEvent.NEXT);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
