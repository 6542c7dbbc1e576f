/*
 * Scroll-change listener for two layouts, chosen by $r8$classId. Id 0 forwards to
 * DismissibleSheet.onPrepare. Other ids keep OnboardingView's page in step with its horizontal
 * pager while the user is not touching it. Together with SnapOnTouchListener and SnapScrollTask,
 * this gives a five-page snapping onboarding pager.
 */
package app.camera3;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import app.math.MathUtil;

import app.util.DeviceUtils;

import kotlin.jvm.functions.Function1;

public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ FrameLayout this$0;

    public /* synthetic */ ScrollListener(FrameLayout frameLayout, int i) {
        this.$r8$classId = i;
        this.this$0 = frameLayout;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        switch (this.$r8$classId) {
            case 0:
                ((DismissibleSheet) this.this$0).onPrepare();
                return;
            default:
                OnboardingView onboardingView = (OnboardingView) this.this$0;
                // Page updates are held back while a finger is down, so a half-dragged page is not
                // reported.
                if (!onboardingView.userTouching) {
                    HorizontalScrollView horizontalScrollView = onboardingView.pager;
                    int width = horizontalScrollView.getWidth();
                    // A zero width before layout would divide by zero, so nothing happens then.
                    if (width > 0) {
                        // The page is scrollX over width, rounded and clamped to 0 to 4. For
                        // example, scrollX 1700 and width 1080 give 1.57, so page 2. Overscroll
                        // past either end stays in range.
                        int clamp = MathUtil.clamp(DeviceUtils.roundToInt((float) horizontalScrollView.getScrollX() / width), 0, 4);
                        int i = onboardingView.page;
                        // Acts only on a change, so the many scroll callbacks within one page send
                        // no events.
                        if (clamp != i) {
                            onboardingView.page = clamp;
                            OnboardingView.applyState(onboardingView, null, clamp, false, 1);
                            Function1 resultCallback = onboardingView.onAction;
                            if (resultCallback != null) {
                                // Listeners get a PageChanged with the new index after the view
                                // state has been applied.
                                resultCallback.invoke(new PageChanged(clamp));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
