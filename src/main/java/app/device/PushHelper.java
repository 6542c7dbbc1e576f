/*
 * Encodes an upload item to bytes by having the item write itself through a BinaryProtocol over an
 * in-memory stream.
 */
package app.device;

import java.io.ByteArrayOutputStream;

public final class PushHelper {
    /** The item in its wire form (thrift binary), or null when it cannot be written. */
    public static byte[] serialize(UploadDataItem item) {
        if (item == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // removeListener is the item's write method. Any failure while writing gives null,
            // never a partial array.
            item.removeListener(new BinaryProtocol(out));
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
