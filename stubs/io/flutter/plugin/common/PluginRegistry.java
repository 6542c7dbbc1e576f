// Stand-in for the Flutter embedding (no engine runs here): PluginRegistry, holding the activity-callback listener interfaces plugins implement.
package io.flutter.plugin.common;

import android.content.Intent;

/**
 * This stub declares only two of Flutter's listener interfaces.
 */
public interface PluginRegistry {

    interface RequestPermissionsResultListener {
        /** Returns true when the listener handled this request code. */
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    interface ActivityResultListener {
        /** Returns true when the listener handled this request code. */
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
