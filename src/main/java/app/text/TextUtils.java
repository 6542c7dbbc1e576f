/*
 * isBlank treats null, empty and all-whitespace text as blank, testing each char with
 * Character.isWhitespace.
 */
package app.text;

public final class TextUtils {
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            // Character.isWhitespace excludes the non-breaking space, so text made of it counts as
            // not blank.
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
