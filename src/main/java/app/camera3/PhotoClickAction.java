/*
 * Click listener on ErrorDialogView that dismisses it with an animation. Ids 0 and 1 just dismiss.
 * Other ids also pass the view's owner, cast to Function0, as the callback given to
 * dismissAnimated.
 */
package app.camera3;

import android.view.View;

import app.camera.ErrorDialogView;

import kotlin.jvm.functions.Function0;

public final class PhotoClickAction implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ ErrorDialogView presenter;

    public /* synthetic */ PhotoClickAction(ErrorDialogView errorDialogView, int i) {
        this.$r8$classId = i;
        this.presenter = errorDialogView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                this.presenter.dismissAnimated(null);
                return;
            case 1:
                this.presenter.dismissAnimated(null);
                return;
            default:
                ErrorDialogView errorDialogView = this.presenter;
                Function0 action = (Function0) errorDialogView.owner;
                // Mode 0 of InvokeDelegate tolerates a null owner callback.
                errorDialogView.dismissAnimated(new InvokeDelegate(action, 0));
                return;
        }
    }
}
