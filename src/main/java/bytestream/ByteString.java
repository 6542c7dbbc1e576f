/*
 * Holds a byte array as a value. Factories build it from varargs (copied), from a UTF-8 string or
 * from hex text, and accessors turn it back into text, hex or a copied array. Equality and hashing
 * follow the array's content. Ordering compares bytes as unsigned values and then by length, so
 * instances can serve as map keys or sorted entries.
 */
package bytestream;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** An immutable run of bytes (okio ByteString role). */
public final class ByteString implements Comparable<ByteString> {
    public static final ByteString EMPTY = new ByteString(new byte[0]);
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * The constructor stores the caller's array without copying, so later writes to that array
     * show through; of() and toByteArray() make copies.
     */
    public final byte[] data;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public static ByteString of(byte... data) {
        return new ByteString(data.clone());
    }

    public static ByteString encodeUtf8(String s) {
        return new ByteString(s.getBytes(StandardCharsets.UTF_8));
    }

    public static ByteString decodeHex(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Unexpected hex string: " + hex);
        }
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            // Each pair of characters makes one byte, high nibble first: "a5" gives (10 << 4) + 5
            // = 165, which is stored as the byte -91.
            result[i] = (byte) ((Character.digit(hex.charAt(i * 2), 16) << 4) + Character.digit(hex.charAt(i * 2 + 1), 16));
        }
        return new ByteString(result);
    }

    public String utf8() {
        return new String(data, StandardCharsets.UTF_8);
    }

    public String hex() {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // The mask after the shift drops the sign bits that >> copies in for negative bytes:
            // -91 >> 4 is -6, and -6 & 0xf leaves 10, which gives 'a'.
            out[i * 2] = HEX[(data[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[data[i] & 0xf];
        }
        return new String(out);
    }

    public int size() {
        return data.length;
    }

    public byte getByte(int pos) {
        return data[pos];
    }

    public byte[] toByteArray() {
        return data.clone();
    }

    public ByteString substring(int beginIndex, int endIndex) {
        return new ByteString(Arrays.copyOfRange(data, beginIndex, endIndex));
    }

    @Override
    public boolean equals(Object o) {
        return o == this || (o instanceof ByteString && Arrays.equals(((ByteString) o).data, data));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public int compareTo(ByteString other) {
        int n = Math.min(data.length, other.data.length);
        for (int i = 0; i < n; i++) {
            // Bytes compare unsigned, so 0x80 (read as 128) sorts after 0x7f. When one array is a
            // prefix of the other, the length check below puts the shorter one first.
            int a = data[i] & 0xff;
            int b = other.data[i] & 0xff;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return Integer.compare(data.length, other.data.length);
    }

    @Override
    public String toString() {
        return data.length == 0 ? "[size=0]" : "[hex=" + hex() + "]";
    }
}
