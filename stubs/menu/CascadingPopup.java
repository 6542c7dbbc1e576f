// Stand-in for a renamed appcompat class (CascadingMenuPopup): its handler and showing popups.
package menu;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class CascadingPopup {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<Object> showingPopups = new ArrayList<>();
}
