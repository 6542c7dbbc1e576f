/*
 * Lower-cases with Locale.US so the result never depends on the device locale, and returns null
 * for null.
 */
package media;

import java.util.Locale;

/** Normalizes a MIME type to lower case. */
public final class MimeTypeUtil {
    private MimeTypeUtil() {}

    public static String normalize(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        return mimeType.toLowerCase(Locale.US);
    }
}
