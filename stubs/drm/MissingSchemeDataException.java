// Stands in for ExoPlayer's DefaultDrmSessionManager.MissingSchemeDataException (renamed
// drm.MissingSchemeDataException): the media carries no data for the DRM scheme.
package drm;

import java.util.UUID;

public class MissingSchemeDataException extends Exception {
    public MissingSchemeDataException(UUID uuid) {
        super("Media does not support uuid: " + uuid);
    }
}
