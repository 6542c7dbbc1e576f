/*
 * Sixteen lowercase hex digits, indexed by nibble value 0 to 15.
 */
package util;

/** Text helpers: the lower-case hex digits. */
public final class TextUtil {
    public static final char[] hexChars = "0123456789abcdef".toCharArray();

    private TextUtil() {}
}
