// Stands in for ExoPlayer's MediaCodecRenderer.DecoderInitializationException (renamed
// codec.DecoderInitializationException): the decoder could not be set up; diagnosticInfo is the platform's.
package codec;

public class DecoderInitializationException extends Exception {
    public final String diagnosticInfo;

    public DecoderInitializationException(String message, Throwable cause, String diagnosticInfo) {
        super(message, cause);
        this.diagnosticInfo = diagnosticInfo;
    }
}
