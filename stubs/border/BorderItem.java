// Stands in for media3's SeekMap.Unseekable (renamed): a known duration, no seeking.
package border;

public class BorderItem implements BorderViewBase {
    private final long durationUs;

    public BorderItem(long durationUs) {
        this.durationUs = durationUs;
    }

    @Override
    public long duration() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        return false;
    }
}
