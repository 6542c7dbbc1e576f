// Stand-in for a renamed media3 interface (Extractor): extracts samples from a container.
package extractor;

public interface Extractor {
    void init(ExtractorOutput output);

    void seek(long position, long timeUs);
}
