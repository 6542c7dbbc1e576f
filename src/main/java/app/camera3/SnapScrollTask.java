package app.camera3;

import android.widget.HorizontalScrollView;

import app.util.DeviceUtils;

import app.math.MathUtil;

/**
 * Runnable steps for OnboardingView's pager. Id 0 clears the touching flag and id 1 snaps the
 * scroll to the nearest page.
 */
public final class SnapScrollTask implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ OnboardingView this$0;

    public /* synthetic */ SnapScrollTask(OnboardingView onboardingView, int i) {
        this.$r8$classId = i;
        this.this$0 = onboardingView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$r8$classId) {
            case 0:
                this.this$0.userTouching = false;
                return;
            default:
                OnboardingView onboardingView = this.this$0;
                HorizontalScrollView horizontalScrollView = onboardingView.pager;
                int width = horizontalScrollView.getWidth();
                // A zero width before layout is skipped to avoid dividing by zero.
                if (width > 0) {
                    int clamp = MathUtil.clamp(DeviceUtils.roundToInt((float) horizontalScrollView.getScrollX() / width), 0, 4);
                    // It snaps only when more than 1 px off a page edge. For example, width 1080
                    // and scrollX 1400 give 1.30, so page 1, target 1080, offset 320, so it
                    // scrolls. An offset of 0 or 1 is left alone.
                    if (Math.abs(horizontalScrollView.getScrollX() - (horizontalScrollView.getWidth() * clamp)) > 1) {
                        horizontalScrollView.smoothScrollTo(clamp * horizontalScrollView.getWidth(), 0);
                        break;
                    }
                }
                break;
        }
    }
}
