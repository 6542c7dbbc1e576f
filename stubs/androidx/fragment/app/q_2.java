// Stands in for a shortened androidx.fragment DialogFragment: p0 its dismiss listener, x0 its dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;

public class q_2 {
    public DialogInterface.OnDismissListener p0;
    public Dialog x0;
}
