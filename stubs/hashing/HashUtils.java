// Stands in for a vendor SDK's hex helper: bytes to lower-case hex.
package hashing;

public final class HashUtils {
    public static String toHex(byte[] bytes) {
        return new bytestream.ByteString(bytes).hex();
    }
}
