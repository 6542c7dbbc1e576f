// Stand-in for a renamed Glide interface (DefaultImageHeaderParser.Reader).
package reader;

public interface StreamReader {
    int read(int length, byte[] dst);

    int readShort() throws EndOfStreamException;

    short readUnsignedByte() throws EndOfStreamException;

    long skip(long byteCount);
}
