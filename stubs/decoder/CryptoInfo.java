// Stands in for media3's CryptoInfo (renamed): the framework crypto info it fills.
package decoder;

import android.media.MediaCodec;

public class CryptoInfo {
    public final MediaCodec.CryptoInfo frameworkCryptoInfo = new MediaCodec.CryptoInfo();
}
