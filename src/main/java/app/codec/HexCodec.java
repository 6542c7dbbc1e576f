/*
 * hexToBytes reads two characters per byte, high nibble first; createViewNode builds a new e_2
 * from the view's class name, width and height, linked to parent.
 */
package app.codec;

import android.view.View;

import io.sentry.android.replay.viewhierarchy.e_2;
import io.sentry.y1_2;

/** Hex decoding, and the view-hierarchy node maker of the replay view walk. */
public final class HexCodec {
    private HexCodec() {
    }

    /** An odd-length or non-hex string gives an empty array. */
    public static byte[] hexToBytes(String hex) {
        // Null and odd lengths fail before any work, so "abc" gives an empty array.
        if (hex == null || hex.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Character.digit accepts both cases: "0aFf" gives 0x0A and 0xFF (byte -1). A non-hex
            // character yields -1 and empties the whole result.
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return new byte[0];
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /** A node for the view, one level below its parent. */
    public static e_2 createViewNode(View view, e_2 parent, y1_2 options) {
        return new e_2(view.getClass().getName(), view.getWidth(), view.getHeight(), parent);
    }
}
