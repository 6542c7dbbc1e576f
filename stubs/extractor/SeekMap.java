// Stand-in for a renamed media3 interface (SeekMap).
package extractor;

public interface SeekMap {
    boolean isSeekable();
}
