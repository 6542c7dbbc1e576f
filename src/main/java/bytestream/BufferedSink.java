/*
 * Sink and WritableByteChannel that adds writes of ByteStrings, UTF-8 text, byte arrays and
 * integers, each returning a BufferedSink so calls chain.
 */
package bytestream;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel
{

	BufferedSink write(ByteString byteString);

	BufferedSink writeUtf8(String string);

	BufferedSink write(byte[] source);

	BufferedSink writeByte(int size);

	BufferedSink writeShort(int size);

	BufferedSink writeInt(int size);

	BufferedSink writeLong(long size);

	@Override
	void flush();

}
