// Stands in for Firebase's LibraryVersionComponent extractor (renamed versions.VersionExtractor): kind picks
// what it reads (3 target SDK, 4 min SDK, 5 device type, other installer).
package versions;

public class VersionExtractor {
    public final int kind;

    public VersionExtractor(int kind) {
        this.kind = kind;
    }
}
