// Stands in for media3's SeekMap (renamed): duration and seekability of a source.
package border;

public interface BorderViewBase {
    long duration();

    boolean isSeekable();
}
