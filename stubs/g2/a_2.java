// Stands in for androidx.window's WindowMetricsCalculator (API 30+) as R8 renamed it: the activity's current window insets.
package g2;

import android.app.Activity;

import androidx.core.view.WindowInsetsCompat;

import N.w0_2;

public class a_2 {
    public static final a_2 a = new a_2();

    public w0_2 a(Activity activity) {
        return new w0_2(WindowInsetsCompat.toWindowInsetsCompat(
                activity.getWindowManager().getCurrentWindowMetrics().getWindowInsets()));
    }
}
