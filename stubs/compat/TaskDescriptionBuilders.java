// Stand-in for the API-33 TaskDescription.Builder helpers the app's task-description task calls (shrunk API-level class):
// the builder, the launcher icon (mipmap 0x7f0d0000) and the white primary colour.
package compat;

import android.app.ActivityManager;

public final class TaskDescriptionBuilders {
    public static ActivityManager.TaskDescription.Builder newBuilder() {
        return new ActivityManager.TaskDescription.Builder();
    }

    public static ActivityManager.TaskDescription.Builder withIcon(ActivityManager.TaskDescription.Builder builder) {
        return builder.setIcon(2131558400);
    }

    public static ActivityManager.TaskDescription.Builder withColor(ActivityManager.TaskDescription.Builder builder) {
        return builder.setPrimaryColor(-1);
    }
}
