/*
 * An immutable snapshot of a FormatBuilder; buildUpon goes the other way, returning a fresh
 * builder preloaded with these values, so a changed copy can be made while this one stays as it
 * is.
 */
package media;

/** One track's format, copied from its builder. */
public class TrackFormat {
    public final int width;
    public final int height;
    public final String sampleMimeType;
    public final ColorInfo colorInfo;

    public TrackFormat(FormatBuilder builder) {
        this.width = builder.width;
        this.height = builder.height;
        this.sampleMimeType = builder.sampleMimeType;
        this.colorInfo = builder.colorInfo;
    }

    public FormatBuilder buildUpon() {
        FormatBuilder builder = new FormatBuilder();
        builder.width = width;
        builder.height = height;
        builder.sampleMimeType = sampleMimeType;
        builder.colorInfo = colorInfo;
        return builder;
    }
}
