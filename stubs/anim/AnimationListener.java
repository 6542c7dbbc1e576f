// Stands in for a shrunk PictureSelector animator listener (renamed anim.AnimationListener): when the bar animation ends, the preview is no longer animating.
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import preview.ArrayHelper;

public class AnimationListener extends AnimatorListenerAdapter {
    public final ArrayHelper helper;
    public final boolean hide;
    public final int kind;

    public AnimationListener(ArrayHelper helper, boolean hide, int kind) {
        this.helper = helper;
        this.hide = hide;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        helper.isAnimating = false;
    }
}
