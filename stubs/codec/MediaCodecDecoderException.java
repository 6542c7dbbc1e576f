// Stands in for ExoPlayer's MediaCodecDecoderException (renamed codec.MediaCodecDecoderException): a
// decoder failure with the platform's error code.
package codec;

public class MediaCodecDecoderException extends Exception {
    public final int errorCode;

    public MediaCodecDecoderException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
