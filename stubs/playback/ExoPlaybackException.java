// Stands in for ExoPlayer's ExoPlaybackException (renamed playback.ExoPlaybackException): a playback
// error with its error code, source type (1 = renderer) and the renderer's format support.
package playback;

public class ExoPlaybackException extends Exception {
    public final int errorCode;
    public final int type;
    public final int rendererFormatSupport;

    public ExoPlaybackException(int errorCode, int type, int rendererFormatSupport, Throwable cause) {
        super("Playback error " + errorCode, cause);
        this.errorCode = errorCode;
        this.type = type;
        this.rendererFormatSupport = rendererFormatSupport;
    }
}
