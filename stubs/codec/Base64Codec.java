// Stands in for a renamed Base64 helper (codec.Base64Codec): decodes Base64 text.
package codec;

import android.util.Base64;

public final class Base64Codec {
    private Base64Codec() {}

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
