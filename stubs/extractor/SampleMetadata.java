// Stand-in for a renamed media3 class (TrackOutput.CryptoData): a sample's encryption data.
package extractor;

public class SampleMetadata {
    public final int cryptoMode;
    public final byte[] encryptionKey;

    public SampleMetadata(int cryptoMode, byte[] encryptionKey) {
        this.cryptoMode = cryptoMode;
        this.encryptionKey = encryptionKey;
    }
}
