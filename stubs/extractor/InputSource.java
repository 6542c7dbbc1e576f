// Stands in for media3's ExtractorInput (renamed): position, length and peeking without moving.
package extractor;

public interface InputSource {
    long getPosition();

    long getLength();

    void peek(int offset, int length, byte[] target);
}
