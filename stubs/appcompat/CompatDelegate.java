// Stand-in for appcompat's AppCompatDelegateImpl (renamed appcompat): the window state its insets listener reads.
package appcompat;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class CompatDelegate {
    public Context context;
    public View actionModeView;
    public Rect tempRect1;
    public Rect tempRect2;
    public ViewGroup subDecor;
    public View statusGuard;
    public boolean overlayActionMode;
}
