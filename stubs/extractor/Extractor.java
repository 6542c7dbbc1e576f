// Stand-in for a renamed media3 interface (Extractor): extracts samples from a container.
package extractor;

public interface Extractor {
    void init(ExtractorOutput output);

    void seek(long position, long timeUs);

    /** The extractor doing the work when this one wraps another (media3 getUnderlyingImplementation). */
    default Object underlying() {
        return this;
    }
}
