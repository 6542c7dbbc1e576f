/*
 * Mutable holder that TrackFormat copies; width and height start at -1, and the other fields at
 * null.
 */
package media;

/** Builds a TrackFormat: size, sample MIME type and color info. */
public class FormatBuilder {
    public int width = -1;
    public int height = -1;
    public String sampleMimeType;
    public ColorInfo colorInfo;
}
