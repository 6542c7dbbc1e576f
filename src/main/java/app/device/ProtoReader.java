/*
 * Decodes protobuf wire fields from a slice of a byte array, moving a read position that never
 * passes the end of the slice. Callers call readTag until it returns 0, read known fields with
 * readInt32 or readString, and pass unknown tags to skipField. Every overrun or malformed value
 * throws IllegalArgumentException instead of returning partial data.
 */
package app.device;

import java.nio.charset.StandardCharsets;

/** Reads protobuf wire data (tags, varints, length-delimited strings) from a byte array. */
public final class ProtoReader {
    private final byte[] buffer;
    private int position;
    private final int limit;

    public ProtoReader(byte[] buffer) {
        // Reads the whole array; a null array throws NullPointerException here.
        this(buffer, 0, buffer.length);
    }

    public ProtoReader(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.position = offset;
        // limit is exclusive: offset 2 with length 5 gives limit 7, so bytes 2 to 6 are readable.
        this.limit = offset + length;
    }

    /** The next tag, or 0 at the end of the data. */
    public int readTag() {
        // Only the exact end of the data gives 0; a zero tag inside the data throws, because field
        // number 0 is not valid.
        if (position == limit) {
            return 0;
        }
        int tag = readInt32();
        if (tag == 0) {
            throw new IllegalArgumentException("Protocol message contained an invalid tag (zero).");
        }
        return tag;
    }

    public int readInt32() {
        // Keeps the low 32 bits, so a negative int32, which is sent as a ten-byte varint, comes
        // back with its sign.
        return (int) readRawVarint64();
    }

    public String readString() {
        int size = readInt32();
        // A negative length, or one longer than the bytes left, throws before anything is read;
        // for example, size 5 with 3 bytes left throws.
        if (size < 0 || size > limit - position) {
            throw new IllegalArgumentException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
        // Malformed UTF-8 sequences become replacement characters; they do not throw.
        String value = new String(buffer, position, size, StandardCharsets.UTF_8);
        position += size;
        return value;
    }

    /** Skips the field of the tag just read; false at an end-group tag. */
    public boolean skipField(int tag) {
        // The low three bits are the wire type and the rest is the field number; for example, tag
        // 18 is field 2 with type 2, a length-delimited field.
        switch (tag & 7) {
            case 0:
                readRawVarint64();
                return true;
            case 1:
                skipRaw(8);
                return true;
            case 2:
                skipRaw(readInt32());
                return true;
            case 3:
                // A start-group field is skipped by skipping its nested fields until an end-group
                // tag appears, recursing into groups inside it.
                int inner;
                do {
                    inner = readTag();
                } while (inner != 0 && skipField(inner));
                // The end tag must have the same field number with type 4; for start tag 11 (field
                // 1, type 3) that is 12. Running out of data gives inner 0, which also throws
                // here.
                if (inner != (((tag >>> 3) << 3) | 4)) {
                    throw new IllegalArgumentException("Protocol message end-group tag did not match expected tag.");
                }
                return true;
            case 4:
                // Returning false stops the loop of the enclosing group.
                return false;
            case 5:
                skipRaw(4);
                return true;
            default:
                throw new IllegalArgumentException("Protocol message tag had invalid wire type.");
        }
    }

    private long readRawVarint64() {
        long result = 0;
        // Seven payload bits per byte, lowest group first, at most ten bytes; the bytes 0xAC 0x02
        // give 0x2C + (2 << 7) = 300.
        for (int shift = 0; shift < 64; shift += 7) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        // Reached only when all ten bytes have the continuation bit set.
        throw new IllegalArgumentException("CodedInputStream encountered a malformed varint.");
    }

    private byte readRawByte() {
        if (position == limit) {
            throw new IllegalArgumentException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
        return buffer[position++];
    }

    private void skipRaw(int size) {
        // The same bounds rule as readString, so a skip never moves past limit.
        if (size < 0 || size > limit - position) {
            throw new IllegalArgumentException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
        }
        position += size;
    }
}
