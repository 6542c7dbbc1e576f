// Stands in for PictureSelector's OnPermissionsResultCallback (renamed).
package permissions;

public interface PermissionCallback {
    void onGranted();

    void onDenied();
}
