// Stand-in for the API-28 TaskDescription helper the app's task-description task calls (shrunk API-level class).
package outline;

import android.app.ActivityManager;

public final class TaskDescriptions {
    public static ActivityManager.TaskDescription fromLabel(String label) {
        return new ActivityManager.TaskDescription(label);
    }
}
