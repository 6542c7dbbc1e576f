// Stand-in for a shrunk media3 caption pair: a primary and a secondary value.
package captions;

public class CaptionEntry {
    public final Object primary;
    public final Object secondary;

    public CaptionEntry(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
