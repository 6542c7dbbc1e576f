// Stands in for media3's ParsableBitArray (renamed bits.Hasher): reads bits from a byte array.
package bits;

public class Hasher {
    public byte[] data;
    private int bitPosition;

    /**
     * limit is ignored here; media3 checks reads against it.
     */
    public Hasher(byte[] data, int limit) {
        this.data = data;
    }

    public void setPosition(int position) {
        bitPosition = position * 8;
    }

    public void skipBits(int count) {
        bitPosition += count;
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            int bit = (data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1;
            value = (value << 1) | bit;
            bitPosition++;
        }
        return value;
    }
}
