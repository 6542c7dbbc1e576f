// Stands in for ExoPlayer's AudioSink.InitializationException (renamed audio.AudioSinkInitializationException):
// the AudioTrack could not be built; errorCode is its state.
package audio;

public class AudioSinkInitializationException extends Exception {
    public final int errorCode;

    public AudioSinkInitializationException(int errorCode) {
        super("AudioTrack init failed " + errorCode);
        this.errorCode = errorCode;
    }
}
