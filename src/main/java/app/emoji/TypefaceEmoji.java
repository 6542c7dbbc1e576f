/*
 * Locates one emoji's FlatBuffers table by following relative offsets from the repository's
 * metadata list; getCodepointAt re-resolves that table on every call.
 */
package app.emoji;

import app.flatbuffer.FlatTable;
import app.metadata.MetadataList;
import app.push.client.PushClientManager;

import java.nio.ByteBuffer;

/** Entry index of the emoji metadata a repository (a PushClientManager in its metadata role) holds. */
public final class TypefaceEmoji {
    public final PushClientManager repo;
    public final int index;

    public TypefaceEmoji(PushClientManager repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    /** The entry's table: element index of the list's field-6 vector. */
    public FlatTable getMetadata() {
        MetadataList list = (MetadataList) repo.primary;
        ByteBuffer buffer = list.buffer;
        int vector = list.offset(6) + list.position;
        // Vector offsets are relative to where they are stored, so adding the read value reaches
        // the vector's length prefix.
        vector += buffer.getInt(vector);
        // Skips the 4-byte length, then 4 bytes per element: index 2 lands 12 bytes past the
        // vector start.
        int element = vector + 4 + index * 4;
        return new FlatTable(element + buffer.getInt(element), buffer);
    }

    /** Code point i of the entry (field 16 vector). */
    public int getCodepointAt(int i) {
        FlatTable table = getMetadata();
        int vector = table.offset(16) + table.position;
        vector += table.buffer.getInt(vector);
        return table.buffer.getInt(vector + 4 + i * 4);
    }
}
