// Stand-in for a renamed media3 type (DrmSession.DrmSessionException).
package session;

public class SessionError extends Exception {
    public SessionError(Throwable cause) {
        super(cause);
    }
}
