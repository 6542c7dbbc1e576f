// Stands in for the image picker's file-info reader (renamed crypto.CryptoUtils): the facts of one picked uri.
package crypto;

import android.content.Context;
import android.net.Uri;
import java.util.HashMap;
import java.util.Map;

public final class CryptoUtils {
    private CryptoUtils() {}

    public static Map<String, Object> readMedia(Context context, Uri uri) {
        Map<String, Object> map = new HashMap<>();
        map.put("path", uri.toString());
        map.put("mimeType", context.getContentResolver().getType(uri));
        map.put("fileName", uri.getLastPathSegment());
        return map;
    }
}
