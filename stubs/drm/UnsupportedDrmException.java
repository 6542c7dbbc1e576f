// Stands in for ExoPlayer's UnsupportedDrmException (renamed drm.UnsupportedDrmException): the DRM scheme
// is not supported; reason 1 = scheme unsupported, 2 = instantiation error.
package drm;

public class UnsupportedDrmException extends Exception {
    public final int reason;

    public UnsupportedDrmException(int reason) {
        super("DRM unsupported, reason " + reason);
        this.reason = reason;
    }
}
