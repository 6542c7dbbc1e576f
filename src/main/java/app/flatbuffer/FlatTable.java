/*
 * Reads FlatBuffers vtables: a table's first int is the signed distance back to its vtable.
 */
package app.flatbuffer;

import java.nio.ByteBuffer;

/** A FlatBuffers table at position in buffer: offset(n) reads field n's offset from its vtable (0 when absent). */
public class FlatTable {
    public int position;
    public ByteBuffer buffer;

    public FlatTable(int position, ByteBuffer buffer) {
        this.position = position;
        this.buffer = buffer;
    }

    public int offset(int field) {
        int vtable = position - buffer.getInt(position);
        // field is a byte offset into the vtable, so if the vtable's size short is 6, field 6
        // gives 0.
        return field < buffer.getShort(vtable) ? buffer.getShort(vtable + field) : 0;
    }
}
