// Stand-in for the Facebook SDK's permission split (renamed): granted, declined and expired lists.
package permissions;

import java.util.List;

public class PermissionStatus {
    public final int kind;
    public final boolean flag;
    public List<String> granted;
    public List<String> declined;
    public List<String> expired;

    public PermissionStatus(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
