// Stands in for the push vendor network SDK's pooled byte buffer (anet.channel.bytes.ByteArray): bytes and a used length.
package anet.channel.bytes;

public class ByteArray {
    public final byte[] buffer;
    public int dataLength;

    public ByteArray(byte[] buffer, int dataLength) {
        this.buffer = buffer;
        this.dataLength = dataLength;
    }
}
