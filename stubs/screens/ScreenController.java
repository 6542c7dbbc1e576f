// Stand-in for a renamed class: a screen with an overlay dialog.
package screens;

import android.app.Dialog;

public class ScreenController {
    public Dialog overlay;
}
