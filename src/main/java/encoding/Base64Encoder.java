/*
 * Holds a 64-character alphabet and masks 3, 15 and 63 that keep the low 2, 4 and 6 bits; an
 * alphabet array passed in is stored, not copied.
 */
package encoding;

/** The alphabet and bit masks FileLogger.formatLine encodes a line with (standard Base64). */
public class Base64Encoder {
    public static final int twoBitMask = 3;
    public static final int fourBitMask = 15;
    public static final int sixBitMask = 63;
    public final char[] alphabet;

    public Base64Encoder() {
        this("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray());
    }

    public Base64Encoder(char[] alphabet) {
        this.alphabet = alphabet;
    }
}
