// Stands in for media3 RTSP's RtspClient (renamed): the session's user agent, credentials, session id,
// pending requests by CSeq and the message channel; reportError keeps the session's failure.
package rtsp;

import android.net.Uri;
import android.util.SparseArray;
import errors.SessionError;
import java.util.List;

public class RtspSession {
    public interface AuthInfo {
        String authorizationHeader(Object userInfo, Uri uri, int method) throws media.ParserException;
    }

    /** The message channel; offline, no server takes the requests. */
    public static final class MessageChannel {
        public void send(List<String> lines) {
        }
    }

    public String userAgent;
    public AuthInfo authInfo;
    public Object userInfo;
    public String sessionId;
    public final SparseArray<RtspRequest> pendingRequests = new SparseArray<>();
    public final MessageChannel messageChannel = new MessageChannel();
    public SessionError error;

    public static void reportError(RtspSession session, SessionError error) {
        session.error = error;
    }
}
