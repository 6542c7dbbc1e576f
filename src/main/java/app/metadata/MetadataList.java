/*
 * Reads the root table of the emoji metadata FlatBuffer from a ByteBuffer.
 */
package app.metadata;

import app.flatbuffer.FlatTable;

import java.nio.ByteBuffer;

/** The root table of the emoji metadata: field 6 is the vector of emoji entries. */
public final class MetadataList extends FlatTable {
    public MetadataList(int position, ByteBuffer buffer) {
        super(position, buffer);
    }

    /** Reads the root table of a little-endian FlatBuffer. */
    public static MetadataList getRoot(ByteBuffer buffer) {
        buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The root offset is the int stored at the buffer's position, counted from that position;
        // e.g. position 0 holding 12 puts the table at byte 12. The byte order is set on the
        // caller's buffer itself.
        return new MetadataList(buffer.getInt(buffer.position()) + buffer.position(), buffer);
    }
}
