// Stands in for media3's DecoderInputBuffer (renamed decoder): the buffer a sample is read into.
package decoder;

import java.nio.ByteBuffer;

public class DecoderInputBuffer {
    public ByteBuffer data;
    public long timeUs;
    public int flags;
}
