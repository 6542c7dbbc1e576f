/*
 * One Function0 class serving several actions chosen by kind: building a
 * CaptureSurfaceCallbackSuccess for an ApiHolder, firing a picker's camera-tab callback,
 * forwarding a border item to its selection callback, or restarting an Activity's app. The type of
 * target depends on the action, and each branch casts it, so the two must match.
 */
package app.ui;

import app.camera3.BorderItemView;
import app.camera3.PhotoPickerView;
import app.camera3.SelectionForwarder;

import android.app.Activity;
import android.content.Intent;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ClickListener implements Function0 {
    public final int kind;
    public final Object target;

    public ClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ApiHolder it = (ApiHolder) this.target;
                return new CaptureSurfaceCallbackSuccess(it);
            case 1:
                PhotoPickerView pickerView = (PhotoPickerView) this.target;
                Function0 function0 = pickerView.onRequestCameraTab;
                // The callbacks are optional; when one is unset the action does nothing and still
                // returns Unit.
                if (function0 != null) {
                    function0.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                BorderItemView itemView = (BorderItemView) this.target;
                SelectionForwarder function1 = itemView.selectCallback;
                if (function1 != null) {
                    function1.invoke(itemView.item);
                }
                return Unit.INSTANCE;
            default:
                // relaunch the app through its launcher activity
                Activity activity = (Activity) this.target;
                Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                if (launchIntent != null) {
                    // Clearing the package and then calling setFlags, which replaces any flags the
                    // launch intent carried, leaves only the given flag set.
                    launchIntent.setPackage(null);
                }
                if (launchIntent != null) {
                    launchIntent.setFlags(67108864);
                }
                activity.startActivity(launchIntent);
                return Unit.INSTANCE;
        }
    }
}
