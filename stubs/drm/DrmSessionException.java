// Stands in for ExoPlayer's DrmSession.DrmSessionException (renamed drm.DrmSessionException): a DRM
// session failure; the cause is the platform's or the DRM manager's error.
package drm;

import java.io.IOException;

public class DrmSessionException extends IOException {
    public DrmSessionException(Throwable cause) {
        super(cause);
    }
}
