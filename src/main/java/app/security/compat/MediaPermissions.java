/*
 * Maps a picker kind to the Android read permissions it must request, switching to per-media
 * permissions from API 33. As a side effect, every call stores its result in the static
 * pendingPermissions, so each call replaces whatever an earlier request left there.
 */
package app.security.compat;

import android.content.Context;
import android.os.Build;

/** The media read permissions each picker kind needs (1 images, 2 video, 3 audio, else images and video). */
public final class MediaPermissions {
    /** The permissions of the request in progress; cleared when its result is handled. */
    public static String[] pendingPermissions = new String[0];

    public static String[] requiredPermissions(int kind, Context context) {
        String[] permissions;
        // Below API 33 one storage permission covers every kind, so kind is ignored there; e.g.
        // kind 3 on API 30 yields only READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT < 33) {
            permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        } else if (kind == 1) {
            permissions = new String[]{"android.permission.READ_MEDIA_IMAGES"};
        } else if (kind == 2) {
            permissions = new String[]{"android.permission.READ_MEDIA_VIDEO"};
        } else if (kind == 3) {
            permissions = new String[]{"android.permission.READ_MEDIA_AUDIO"};
        } else {
            permissions = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        }
        // The same array instance is stored and returned, so editing the returned array also
        // changes pendingPermissions.
        pendingPermissions = permissions;
        return permissions;
    }
}
