// Stands in for Alipay's security-alert confirm listener (renamed alert): the button dismisses.
package alert;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final Object owner;

    public ConfirmClickListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
