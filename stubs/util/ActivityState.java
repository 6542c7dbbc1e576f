// Stands in for PictureSelector's ActivityCompatHelper (renamed): whether an activity is gone.
package util;

import android.app.Activity;

public final class ActivityState {
    private ActivityState() {}

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
