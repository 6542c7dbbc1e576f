// Stands in for a shortened androidx.fragment DialogFragment: p0 its dismiss listener, x0 its dialog,
// t0 whether it shows a dialog, Q() its view (requireView).
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public class q_2 {
    public DialogInterface.OnDismissListener p0;
    public Dialog x0;
    public boolean t0 = true;
    public View view;

    public View Q() {
        if (view == null) {
            throw new IllegalStateException("Fragment did not return a View");
        }
        return view;
    }
}
