// Stands in for media3's Util (renamed): the shared empty byte array.
package mediautil;

public final class CommonUtil {
    public static final byte[] EMPTY_BYTES = new byte[0];

    private CommonUtil() {}
}
