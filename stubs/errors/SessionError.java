// Stands in for media3 RTSP's RtspPlaybackException (renamed): a session failure wrapping its cause.
package errors;

public class SessionError extends Exception {
    public SessionError(Exception cause) {
        super(cause);
    }
}
