// Stand-in for a renamed LottieAnimationView role: the view whose compositions load from assets, with
// its composition-cache flag (enabled: cached by asset name).
package animation;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

public class AnimationView extends LottieAnimationView {
    public boolean enabled = true;

    public AnimationView(Context context) {
        super(context);
    }
}
