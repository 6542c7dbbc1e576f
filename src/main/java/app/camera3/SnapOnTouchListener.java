/*
 * Touch listener on the onboarding pager that schedules a snap to the nearest page when a gesture
 * ends.
 */
package app.camera3;

import android.view.MotionEvent;
import android.view.View;

public final class SnapOnTouchListener implements View.OnTouchListener {
    public final /* synthetic */ OnboardingView this$0;

    public /* synthetic */ SnapOnTouchListener(OnboardingView onboardingView) {
        this.this$0 = onboardingView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action codes 1 and 3 are ACTION_UP and ACTION_CANCEL. The 60 ms delay lets the release
        // settle before the snap measures scrollX. Returning false leaves the touch for the pager
        // to handle normally.
        if (motionEvent.getActionMasked() == 1 || motionEvent.getActionMasked() == 3) {
            OnboardingView onboardingView = this.this$0;
            onboardingView.postDelayed(new SnapScrollTask(onboardingView, 1), 60L);
            return false;
        }
        return false;
    }
}
