// Stand-in for the Facebook SDK's root-view lookup: an activity's window root view.
package viewutil;

import android.app.Activity;
import android.view.View;

public final class RootViews {
    public static View find(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return activity.getWindow().getDecorView().getRootView();
    }
}
