// Stands in for ExoPlayer's AudioSink.WriteException (renamed audio.AudioSinkWriteException): an
// AudioTrack write failed with errorCode.
package audio;

public class AudioSinkWriteException extends Exception {
    public final int errorCode;

    public AudioSinkWriteException(int errorCode) {
        super("AudioTrack write failed: " + errorCode);
        this.errorCode = errorCode;
    }
}
