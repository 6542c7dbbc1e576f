package app.device;

import app.backpress.BaseFragment;
import app.security.compat.CaptureSurfaceCallbackSuccess;

/**
 * Holds the pieces of a task its kind names. Kind 8: a permission request of the fragment in first
 * (the permissions in second); when all are held, the fragment gets a result with none denied.
 */
public final class TaskHost implements CaptureSurfaceCallbackSuccess {
    public final int kind;
    public final Object first;
    public final Object second;
    public boolean flag;

    public TaskHost(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    @Override
    public void onSuccess() {
        if (kind == 8) {
            ((BaseFragment) first).onPermissionsResult(new String[0]);
        }
    }
}
