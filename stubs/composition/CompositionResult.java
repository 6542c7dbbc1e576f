// Stand-in for Lottie's LottieResult (renamed composition): a composition or the exception that prevented it.
package composition;

import com.airbnb.lottie.LottieComposition;

public class CompositionResult {
    public final LottieComposition value;
    public final Throwable exception;

    public CompositionResult(LottieComposition value, Throwable exception) {
        this.value = value;
        this.exception = exception;
    }
}
