/*
 * Source and ReadableByteChannel that exposes its Buffer and offers typed reads of bytes,
 * integers, byte strings, UTF-8 text and lines, all of which may throw EOFException.
 */
package bytestream;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;

public interface BufferedSource extends Source, ReadableByteChannel
{

	Buffer buffer();

	String readUtf8(long byteCount) throws EOFException;

	/**
	 * Reports missing bytes through the boolean result, while require signals them with
	 * EOFException.
	 */
	boolean request(long byteCount);

	void require(long byteCount) throws EOFException;

	byte readByte() throws EOFException;

	short readShort() throws EOFException;

	int readInt() throws EOFException;

	long readLong() throws EOFException;

	byte[] readByteArray() throws EOFException;

	ByteString readByteString(long byteCount) throws EOFException;

	void skip(long byteCount) throws EOFException;

	String readUtf8Line() throws EOFException;

}
