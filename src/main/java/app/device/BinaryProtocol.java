/*
 * Reads and writes the primitive values of the push wire format on one stream, always big-endian.
 * An instance works in one direction only: the reading constructor leaves the output null and the
 * writing one leaves the input null, so only the matching half of the methods can be used. All
 * reads go through readBytes, which loops until the full count arrives, and all writes go through
 * writeBytes. Both turn I/O failures into EndOfStreamException.
 */
package app.device;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Thrift binary protocol over a byte stream, the wire form of the push messages: a field is its
 * type byte and 16-bit id, a struct ends with a 0 byte, integers are big-endian, a string is its
 * 32-bit byte length and UTF-8 bytes, a list is its element type and 32-bit size, a map its key
 * and value types and 32-bit size.
 */
public class BinaryProtocol {
    /** Size (and element types) read at the head of a list, set or map. */
    public static final class Header {
        /**
         * For a list header, this holds the element type and valueType is 0.
         */
        public final byte keyType;
        public final byte valueType;
        public final int size;

        public Header(byte keyType, byte valueType, int size) {
            this.keyType = keyType;
            this.valueType = valueType;
            this.size = size;
        }
    }

    private final InputStream in;
    private final OutputStream out;

    public BinaryProtocol(InputStream in) {
        this.in = in;
        this.out = null;
    }

    public BinaryProtocol(OutputStream out) {
        this.in = null;
        this.out = out;
    }

    /**
     * A zero type byte marks the end of a struct and has no id after it. The id is therefore read
     * only for other types and set to 0 otherwise.
     */
    public FieldHeader readFieldBegin() throws ProtocolException {
        byte type = readByte();
        return new FieldHeader(type, type == 0 ? 0 : readI16());
    }

    public Header readMapBegin() throws ProtocolException {
        byte keyType = readByte();
        byte valueType = readByte();
        return new Header(keyType, valueType, readI32());
    }

    public Header readListBegin() throws ProtocolException {
        byte elemType = readByte();
        return new Header(elemType, (byte) 0, readI32());
    }

    public byte readByte() throws ProtocolException {
        return readBytes(1)[0];
    }

    public short readI16() throws ProtocolException {
        byte[] b = readBytes(2);
        // Masking each byte stops sign extension, so bytes 01 02 give 258 and FF FE give -2 once
        // cast to short.
        return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
    }

    public int readI32() throws ProtocolException {
        byte[] b = readBytes(4);
        // Bytes 00 00 01 00 give 256, and because the first byte lands in the top eight bits, 80
        // 00 00 00 gives Integer.MIN_VALUE.
        return ((b[0] & 0xff) << 24) | ((b[1] & 0xff) << 16) | ((b[2] & 0xff) << 8) | (b[3] & 0xff);
    }

    public long readI64() throws ProtocolException {
        byte[] b = readBytes(8);
        long value = 0;
        for (byte x : b) {
            // Each pass shifts the value left one byte and appends the next, so the first byte
            // read ends up most significant.
            value = (value << 8) | (x & 0xff);
        }
        return value;
    }

    public String readString() throws ProtocolException {
        // The length counts UTF-8 bytes, not characters.
        int length = readI32();
        if (length < 0) {
            throw new ProtocolException("Negative length: " + length);
        }
        return new String(readBytes(length), StandardCharsets.UTF_8);
    }

    private byte[] readBytes(int count) throws ProtocolException {
        byte[] buffer = new byte[count];
        int done = 0;
        try {
            // A single read may return fewer bytes than asked, so the loop keeps filling the rest
            // of the buffer until count bytes are in.
            while (done < count) {
                int n = in.read(buffer, done, count - done);
                if (n < 0) {
                    // End of stream is thrown here so it joins real I/O errors in the catch. The
                    // message then reports how many of the count bytes arrived, for example 4
                    // asked and 1 got.
                    throw new EOFException();
                }
                done += n;
            }
        } catch (IOException e) {
            throw new EndOfStreamException("Cannot read. Remote side has closed. Tried to read " + count + " bytes, but only got " + done + " bytes.");
        }
        return buffer;
    }

    public void writeFieldBegin(FieldHeader field) throws EndOfStreamException {
        // The type byte comes first and then the 16-bit id, the same order readFieldBegin expects.
        writeByte(field.type);
        writeI16(field.id);
    }

    public void writeByte(byte value) throws EndOfStreamException {
        writeBytes(new byte[]{value});
    }

    public void writeI16(short value) throws EndOfStreamException {
        // The high byte goes first, so 0x0102 is written as 01 02.
        writeBytes(new byte[]{(byte) (value >> 8), (byte) value});
    }

    public void writeI32(int value) throws EndOfStreamException {
        writeBytes(new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
    }

    public void writeI64(long value) throws EndOfStreamException {
        byte[] b = new byte[8];
        // Fills from the last index down, taking the low byte each time, so 258L becomes six zero
        // bytes followed by 01 02.
        for (int i = 7; i >= 0; i--) {
            b[i] = (byte) value;
            value >>= 8;
        }
        writeBytes(b);
    }

    public void writeString(String value) throws EndOfStreamException {
        // The prefix is the encoded byte count, so "é" is written with length 2.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeI32(bytes.length);
        writeBytes(bytes);
    }

    private void writeBytes(byte[] bytes) throws EndOfStreamException {
        try {
            // Each value is one write call on the stream, with no buffering here.
            out.write(bytes);
        } catch (IOException e) {
            throw new EndOfStreamException("Cannot write to the stream: " + e.getMessage());
        }
    }
}
