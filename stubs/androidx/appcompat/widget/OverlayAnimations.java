// Stand-in access to appcompat's package-private ActionBarOverlayLayout animation state
// (mCurrentActionBarTopAnimator, mAnimatingForFling), which its own animator listener clears and
// code outside the package cannot reach.
package androidx.appcompat.widget;

import android.view.ViewPropertyAnimator;

public final class OverlayAnimations {
    private OverlayAnimations() {}

    public static void setTopAnimator(ActionBarOverlayLayout layout, ViewPropertyAnimator animator) {
        layout.mCurrentActionBarTopAnimator = animator;
    }

    public static void setAnimatingForFling(ActionBarOverlayLayout layout, boolean animating) {
        layout.mAnimatingForFling = animating;
    }
}
