// Stand-in for Lottie's LottieCompositionFactory (renamed composition): parses through the real Lottie factory.
package composition;

import android.content.Context;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public final class CompositionFactory {
    private CompositionFactory() {}

    public static CompositionResult fromJsonStream(InputStream stream, String cacheKey) {
        return wrap(LottieCompositionFactory.fromJsonInputStreamSync(stream, cacheKey));
    }

    public static CompositionResult fromZipStream(Context context, ZipInputStream stream, String cacheKey) {
        return wrap(LottieCompositionFactory.fromZipStreamSync(context, stream, cacheKey));
    }

    private static CompositionResult wrap(LottieResult<LottieComposition> result) {
        return new CompositionResult(result.getValue(), result.getException());
    }
}
