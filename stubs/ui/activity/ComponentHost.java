// Stand-in for a renamed androidx.activity class (ComponentActivity role): the activity whose back dispatcher is looked up.
package ui.activity;

import android.app.Activity;

public class ComponentHost {
    public final Activity activity;

    public ComponentHost(Activity activity) {
        this.activity = activity;
    }
}
