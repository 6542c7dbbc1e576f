// Stands in for PictureSelector's PermissionConfig (renamed): the camera permission group.
package permissions;

public final class PermissionGroups {
    public static final String[] CAMERA = {android.Manifest.permission.CAMERA};

    private PermissionGroups() {}
}
