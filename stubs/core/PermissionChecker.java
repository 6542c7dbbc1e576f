// Stands in for a renamed permission_handler PermissionManager: the status of a permission group
// code (1 granted, 0 denied) as the app's manifest and grants give it.
package core;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {
    public static final class Status {
        public final int value;

        public Status(int value) {
            this.value = value;
        }
    }

    public Status check(Context context, int group) {
        String permission;
        switch (group) {
            case 1: permission = android.Manifest.permission.CAMERA; break;
            case 2: permission = android.Manifest.permission.READ_CONTACTS; break;
            case 3: case 4: case 5: permission = android.Manifest.permission.ACCESS_FINE_LOCATION; break;
            case 7: permission = android.Manifest.permission.RECORD_AUDIO; break;
            case 8: permission = android.Manifest.permission.READ_PHONE_STATE; break;
            case 9: permission = android.Manifest.permission.READ_MEDIA_IMAGES; break;
            case 15: permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE; break;
            // In this stub any group code not listed reads as granted, while permission_handler
            // checks the manifest and runtime grants for each group.
            default: return new Status(1);
        }
        return new Status(context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? 1 : 0);
    }
}
