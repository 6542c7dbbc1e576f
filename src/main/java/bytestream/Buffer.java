/*
 * An in-memory byte queue backed by one array. Live bytes sit between head and tail: writes append
 * at tail, and reads advance head. ensureWritable makes room only when a write would run past the
 * array end. Multi-byte numbers are big-endian. Moving bytes between two Buffers copies them and
 * then advances the source's head.
 */
package bytestream;

import java.io.EOFException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Bytes in memory, written at the end and read from the front (okio Buffer role); both a
 * BufferedSource and a BufferedSink over itself.
 */
public final class Buffer implements BufferedSource, BufferedSink {
    /**
     * Starts at 64 bytes, and head never passes tail.
     */
    private byte[] data = new byte[64];
    private int head;
    private int tail;

    public long size() {
        return tail - head;
    }

    public boolean exhausted() {
        return head == tail;
    }

    /**
     * Compacts in place when the live bytes plus the new ones fit in half the array, otherwise
     * copies into max(double, needed). E.g. length 64, head 50, tail 60, count 20 gives 30 ≤ 32,
     * so the array is reused with head 0 and tail 10. System.arraycopy handles the overlap within
     * the same array.
     */
    private void ensureWritable(int count) {
        if (tail + count <= data.length) {
            return;
        }
        int size = tail - head;
        byte[] target = size + count <= data.length / 2 ? data : new byte[Math.max(data.length * 2, size + count)];
        System.arraycopy(data, head, target, 0, size);
        data = target;
        head = 0;
        tail = size;
    }

    @Override
    public Buffer buffer() {
        return this;
    }

    // Sink

    @Override
    public BufferedSink write(ByteString byteString) {
        return write(byteString.data);
    }

    @Override
    public BufferedSink writeUtf8(String string) {
        return write(string.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public BufferedSink write(byte[] source) {
        return write(source, 0, source.length);
    }

    public Buffer write(byte[] source, int offset, int count) {
        ensureWritable(count);
        System.arraycopy(source, offset, data, tail, count);
        tail += count;
        return this;
    }

    @Override
    public BufferedSink writeByte(int b) {
        ensureWritable(1);
        data[tail++] = (byte) b;
        return this;
    }

    @Override
    public BufferedSink writeShort(int s) {
        // Big-endian: the high byte goes first; writeByte keeps only the low 8 bits of each int.
        writeByte(s >>> 8);
        return writeByte(s);
    }

    @Override
    public BufferedSink writeInt(int i) {
        writeShort(i >>> 16);
        return writeShort(i);
    }

    @Override
    public BufferedSink writeLong(long v) {
        writeInt((int) (v >>> 32));
        return writeInt((int) v);
    }

    /** Moves {@code byteCount} bytes from the front of {@code source} to the end of this buffer. */
    @Override
    public void write(long byteCount, Buffer source) {
        // byteCount must lie between 0 and the source's size, else IllegalArgumentException and
        // nothing moves.
        if (byteCount < 0 || byteCount > source.size()) {
            throw new IllegalArgumentException("size=" + source.size() + " byteCount=" + byteCount);
        }
        int count = (int) byteCount;
        // Copies from the source's live bytes first, then consumes them by advancing its head.
        write(source.data, source.head, count);
        source.head += count;
    }

    @Override
    public int write(ByteBuffer src) {
        int count = src.remaining();
        ensureWritable(count);
        src.get(data, tail, count);
        tail += count;
        return count;
    }

    /**
     * Writes land in memory at once, so flush and close do nothing, isOpen is always true and
     * timeout never expires.
     */
    @Override
    public void flush() {
    }

    @Override
    public ScheduledPool timeout() {
        return ScheduledPool.NONE;
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public void close() {
    }

    // Source

    /** Moves up to {@code byteCount} bytes from the front of this buffer to {@code sink}; -1 when empty. */
    @Override
    public long read(long byteCount, Buffer sink) {
        if (byteCount < 0) {
            throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        }
        if (exhausted()) {
            // An empty buffer returns -1, even for byteCount 0; a non-empty one with byteCount 0
            // returns 0.
            return -1;
        }
        long count = Math.min(byteCount, size());
        sink.write(count, this);
        return count;
    }

    @Override
    public int read(ByteBuffer dst) {
        // Copies only what fits in dst, and returns 0 rather than -1 when empty.
        int count = (int) Math.min(dst.remaining(), size());
        dst.put(data, head, count);
        head += count;
        return count;
    }

    @Override
    public boolean request(long byteCount) {
        return size() >= byteCount;
    }

    @Override
    public void require(long byteCount) throws EOFException {
        if (size() < byteCount) {
            throw new EOFException();
        }
    }

    @Override
    public byte readByte() throws EOFException {
        require(1);
        return data[head++];
    }

    @Override
    public short readShort() throws EOFException {
        require(2);
        // Masking with 0xff stops each byte sign-extending before the shift.
        int s = (data[head] & 0xff) << 8 | (data[head + 1] & 0xff);
        head += 2;
        return (short) s;
    }

    @Override
    public int readInt() throws EOFException {
        require(4);
        int i = (data[head] & 0xff) << 24 | (data[head + 1] & 0xff) << 16 | (data[head + 2] & 0xff) << 8 | (data[head + 3] & 0xff);
        head += 4;
        return i;
    }

    @Override
    public long readLong() throws EOFException {
        // Checks all eight bytes first, so a short buffer throws before consuming anything;
        // masking keeps the low int from sign-extending into the high half.
        require(8);
        long high = readInt() & 0xffffffffL;
        long low = readInt() & 0xffffffffL;
        return high << 32 | low;
    }

    public byte[] readByteArray(long byteCount) throws EOFException {
        // Throws EOFException and leaves the buffer unchanged when fewer than byteCount bytes
        // remain.
        require(byteCount);
        byte[] result = Arrays.copyOfRange(data, head, head + (int) byteCount);
        head += (int) byteCount;
        return result;
    }

    @Override
    public byte[] readByteArray() {
        // Drains everything; an empty buffer yields an empty array.
        byte[] result = Arrays.copyOfRange(data, head, tail);
        head = tail;
        return result;
    }

    @Override
    public ByteString readByteString(long byteCount) throws EOFException {
        return new ByteString(readByteArray(byteCount));
    }

    @Override
    public String readUtf8(long byteCount) throws EOFException {
        // Malformed UTF-8 is replaced with U+FFFD rather than raising an error.
        return new String(readByteArray(byteCount), StandardCharsets.UTF_8);
    }

    public String readUtf8() {
        return new String(readByteArray(), StandardCharsets.UTF_8);
    }

    @Override
    public void skip(long byteCount) throws EOFException {
        require(byteCount);
        head += (int) byteCount;
    }

    /** Index of the first {@code b} at or after the front, or -1. */
    public long indexOf(byte b) {
        for (int i = head; i < tail; i++) {
            if (data[i] == b) {
                // The result is an offset from head, not an array index; e.g. head 4 and a match
                // at data[7] returns 3.
                return i - head;
            }
        }
        return -1;
    }

    /** The next line without its "\n" or "\r\n"; the rest when no newline is left; null when empty. */
    @Override
    public String readUtf8Line() throws EOFException {
        long newline = indexOf((byte) '\n');
        if (newline == -1) {
            // With no newline left, the remainder counts as the last line.
            return exhausted() ? null : readUtf8();
        }
        // For "ab\r\ncd" the newline is at 3 and byte 2 is '\r', so end is 2 and the line is "ab".
        long end = newline > 0 && data[head + (int) newline - 1] == '\r' ? newline - 1 : newline;
        String line = readUtf8(end);
        // Skips the terminator: one byte for "\n", two for "\r\n", leaving "cd" in the example
        // above.
        skip(newline + 1 - end);
        return line;
    }

    @Override
    public String toString() {
        return "[size=" + size() + "]";
    }
}
