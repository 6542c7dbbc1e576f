// Stand-in for a shrunk media3 track group entry: holds its content.
package tracks;

public class TrackEntry {
    public final Object content;

    public TrackEntry(Object content) {
        this.content = content;
    }
}
