/*
 * Fragment that opens the system content picker for a media kind, first getting media permissions
 * if needed. onViewCreated registers one of four result launchers, chosen by state.mode and
 * state.kind, then either launches at once or requests permissions and resumes in
 * onPermissionsResult. launchPicker must choose the same launcher that onViewCreated registered,
 * because the other three stay null. A cancelled result or a refused permission ends the picker
 * through finishPicker, and A() unregisters whichever launchers exist.
 */
package app.mediapicker;

import app.actions.ActivateAction;

import app.backpress.BackPressFragment;
import app.bridge.PluginAdapter;
import app.device.MultiWrapper;
import app.device.TaskHost;
import app.fileio.SamplingContext;
import app.security.compat.CompatHelper;
import app.security.compat.MediaPermissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tutuai.app.R;

import androidx.activity.result.ActivityResultLauncher;

public class MediaPickerFragment extends BackPressFragment {
    /**
     * Any mode other than 1, including this one, uses the primary launchers rather than the
     * secondary ones.
     */
    public static final int MODE_NONE = 0;

    /**
     * Each onViewCreated call registers only one of these four, chosen by mode and kind, so the
     * rest stay null.
     */
    public ActivityResultLauncher imageVideoPickerLauncher;
    public ActivityResultLauncher secondaryImageVideoPickerLauncher;
    public ActivityResultLauncher typedPickerLauncher;
    public ActivityResultLauncher secondaryTypedPickerLauncher;

    @Override
    public void A() {
        G = true;
        ActivityResultLauncher launcher = imageVideoPickerLauncher;
        if (launcher != null)
            launcher.unregister();
        launcher = secondaryImageVideoPickerLauncher;
        if (launcher != null)
            launcher.unregister();
        launcher = typedPickerLauncher;
        if (launcher != null)
            launcher.unregister();
        launcher = secondaryTypedPickerLauncher;
        if (launcher != null)
            launcher.unregister();
    }

    @Override
    public int getLayoutId() {
        return R.layout.media_picker;
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        // Kind 0 uses the contracts that take images and videos together, and any other kind uses
        // the typed contracts. For example, mode 1 with kind 2 registers
        // secondaryTypedPickerLauncher with contract 3.
        if (this.state.mode == 1)
            if (this.state.kind == 0)
                secondaryImageVideoPickerLauncher = registerForActivityResult(
                        new PickerContract(1),
                        new ActivateAction(this, 9));
            else
                secondaryTypedPickerLauncher = registerForActivityResult(
                        new PickerContract(3),
                        new PluginAdapter(this));
        else if (this.state.kind == 0)
            imageVideoPickerLauncher = registerForActivityResult(
                    new PickerContract(0),
                    new MultiWrapper(this, 11));
        else
            typedPickerLauncher = registerForActivityResult(
                    new PickerContract(2),
                    new SamplingContext(this, 7));
        // Registering first means the launcher exists whether the picker launches now or after the
        // permission callback.
        if (CompatHelper.hasMediaPermission(this.state.kind, i()))
            launchPicker();
        else {
            Context ctx = Z();
            var permissions = MediaPermissions.requiredPermissions(this.state.kind, ctx);
            resetPickerState();
            this.state.getClass();
            var compat = CompatHelper.getInstance();
            // TaskHost carries the requested permissions, and the outcome comes back through
            // onPermissionsResult.
            compat.requestPermissions(this, permissions,
                    new TaskHost(8, this, permissions, false));
        }
    }

    @Override
    public void onPermissionsResult(String[] denied) {
        resetPickerState();
        state.getClass();
        // Permission is checked again instead of reading the denied array, so any grant that
        // satisfies this kind goes on to launch.
        if (CompatHelper.hasMediaPermission(state.kind, i()))
            launchPicker();
        else {
            com.bumptech.glide.c_2.i(i(),
                    n(R.string.setting_storage_permission));
            finishPicker();
        }
        // Clears the shared pending list so a later request starts empty.
        MediaPermissions.pendingPermissions = new String[0];
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result ends the picker here; other results are left to the registered
        // callbacks.
        if (resultCode == Activity.RESULT_CANCELED)
            finishPicker();
    }

    public void launchPicker() {
        resetPickerState();
        if (state.mode == 1)
            if (state.kind == 0)
                secondaryImageVideoPickerLauncher.launch("image/*,video/*");
            else
                secondaryTypedPickerLauncher.launch(
                        state.kind == 2 ? "video/*"
                                : state.kind == 3 ? "audio/*" : "image/*");
        else if (state.kind == 0)
            imageVideoPickerLauncher.launch("image/*,video/*");
        else
            typedPickerLauncher.launch(
                    state.kind == 2 ? "video/*"
                            : state.kind == 3 ? "audio/*" : "image/*");
    }
}
