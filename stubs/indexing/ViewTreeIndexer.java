// Stand-in for the Facebook SDK's codeless ViewIndexer: the indexed activity and the UI-thread handler.
package indexing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class ViewTreeIndexer {
    public final Reference<Activity> activityReference;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    public ViewTreeIndexer(Activity activity) {
        this.activityReference = new WeakReference<>(activity);
    }

    /**
     * This tag is fixed and short, while the SDK's TAG is the class's canonical name.
     */
    public static String tag() {
        return "ViewIndexer";
    }
}
