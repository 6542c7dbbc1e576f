// Stand-in for a renamed media3 class (Format): a track format; mergeWith fills this format's unset values from another.
package mediaformat;

public class ViewSize {
    public final String id;
    public final String sampleMimeType;
    public final String language;
    public final int bitrate;

    public ViewSize(String id, String sampleMimeType, String language, int bitrate) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.language = language;
        this.bitrate = bitrate;
    }

    /** This format with the id, language and bitrate of the manifest format where this one lacks them. */
    public ViewSize mergeWith(ViewSize manifestFormat) {
        // Merges four fields only; media3's version also merges label, codecs, flags and DRM data.
        if (this == manifestFormat) {
            return this;
        }
        return new ViewSize(
                manifestFormat.id != null ? manifestFormat.id : id,
                sampleMimeType,
                language != null ? language : manifestFormat.language,
                bitrate != -1 ? bitrate : manifestFormat.bitrate);
    }
}
