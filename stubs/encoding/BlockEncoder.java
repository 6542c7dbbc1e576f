// Stand-in for ZXing datamatrix's Encoder interface (renamed).
package encoding;

public interface BlockEncoder {
    void encodeBlock(EncoderContext context);
}
