/*
 * Video checks go to MediaTypes.isVideo; the audio check is a case-sensitive prefix test that
 * returns false for null.
 */
package sampling.buffers;

/** Media kinds by mime type, as the picker grid sorts its items. */
public final class DrawableLoader {
    private DrawableLoader() {}

    public static boolean isVideo(String mimeType) {
        return MediaTypes.isVideo(mimeType);
    }

    public static boolean isAudio(String mimeType) {
        return mimeType != null && mimeType.startsWith("audio");
    }
}
