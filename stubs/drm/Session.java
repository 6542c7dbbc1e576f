// Stand-in for a renamed media3 interface (DrmSession).
package drm;

import crypto.CryptoConfig;
import java.util.UUID;
import session.EventDispatcher;
import session.SessionError;

public interface Session {
    int getState();

    SessionError getFormatConfig();

    boolean isDebugEnabled(String scheme);

    void onFormatResolved(EventDispatcher eventDispatcher);

    CryptoConfig getFallbackProvider();

    UUID getUniqueId();

    void onCueDropped(EventDispatcher eventDispatcher);
}
