// Stands in for a renamed permission request callback: asked to request permissions, told the outcome.
package permissions;

import java.util.List;

public interface Lifecycle {
    void requestPermissions(List<String> needPermissions);

    void onPermissionsResult(List<String> deniedPermissions, List<String> grantedPermissions, List<String> needPermissions);
}
