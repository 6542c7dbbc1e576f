// Stands in for media3's ParsableByteArray (renamed): bytes, a read offset and an end.
package mediautil;

public class ByteReader {
    public byte[] bytes = CommonUtil.EMPTY_BYTES;
    public int offset;
    public int end;

    public ByteReader() {}

    public void reset(int limit) {
        reset(limit, bytes.length < limit ? new byte[limit] : bytes);
    }

    public void reset(int limit, byte[] data) {
        bytes = data;
        end = limit;
        offset = 0;
    }

    public int bytesLeft() {
        return end - offset;
    }

    public void moveTo(int position) {
        if (position < 0 || position > end) throw new IllegalArgumentException();
        offset = position;
    }
}
