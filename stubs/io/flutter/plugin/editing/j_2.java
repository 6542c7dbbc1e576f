// Stand-in for the Flutter embedding (no engine runs here): io.flutter.plugin.editing.j_2, the R8-shortened TextInputPlugin (its client state).
package io.flutter.plugin.editing;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import common.IntPair;
import input.EditingState;
import input.InputConfiguration;

public class j_2 {

    /** The view text input is attached to. */
    public final View a;
    public final InputMethodManager b;
    /** Input target: first is the kind (0 none, 2 virtual-display platform view), second the id. */
    public IntPair e;
    /** Configuration of the current client. */
    public InputConfiguration f;
    /** Editable state of the current client. */
    public f_2 h;
    /** True while an input restart is pending. */
    public boolean i;
    /** Last client rect, in pixels. */
    public Rect m;
    /** Last editing state received. */
    public EditingState o;
    /** True while the platform-view input connection is locked. */
    public boolean p;

    public j_2(View view) {
        this.a = view;
        this.b = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.e = new IntPair(0, 0);
        this.h = new f_2(null, view);
    }

    /** Clears the input client; a virtual-display platform view keeps its target. */
    public void d() {
        if (e.first == 2) {
            return;
        }
        // This stub reports no autofill exit and leaves the autofill configuration unchanged;
        // Flutter's clearTextInputClient does both.
        h.e(this);
        f = null;
        e = new IntPair(0, 0);
        p = false;
        m = null;
    }

    /** Records the configuration whose autofill part applies to the current client. */
    public void e(InputConfiguration configuration) {
        f = configuration;
    }
}
