/*
 * Unrelated static checks: a test of a caller uid's packages, an encoder's illegal-character
 * error, and a count of leading characters in the 32 to 94 range.
 */
package app.util3;

import android.content.Context;

/** Small checks shared by the log-upload service and the text encoders. */
public final class PrefsWriter {
    /** Whether the calling uid belongs to the Xiaomi market app. */
    public static boolean isMarketCaller(int uid, Context context) {
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        // getPackagesForUid gives null for an unknown uid, which counts as no match.
        if (packages == null) return false;
        for (String name : packages) {
            if ("com.xiaomi.market".equals(name)) return true;
        }
        return false;
    }

    /** Reports a character the encoder cannot take. */
    public static void unexpected(char c) {
        // Always throws; the message shows the char and its hex code, e.g. 'é' gives 0xe9.
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + Integer.toHexString(c) + ')');
    }

    /** How many of the count characters from start are in the 32..94 range. */
    public static int countMatching(CharSequence text, int start, int count) {
        int matched = 0;
        for (int i = start; i < text.length() && matched < count; i++) {
            char c = text.charAt(i);
            // Stops at the first out-of-range char; e.g. "AB a" from 0 with count 5 gives 3, since
            // 'a' is 97. A start at or past the end gives 0.
            if (c < 32 || c > 94) break;
            matched++;
        }
        return matched;
    }
}
