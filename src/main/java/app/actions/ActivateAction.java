/*
 * Serves two uses chosen by kind: getSignatures works the same for every kind, while
 * onActivityResult acts only when kind is 9.
 */
package app.actions;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import java.util.Collections;

import app.fileio.SamplingContext;

/**
 * One class, its job picked by kind. Reads a package's signatures (emoji2 DefaultEmojiCompatConfig
 * helper, API 19 form). Kind 9: a picker result callback that hands one picked Uri (or none) to the
 * picker fragment held in service, as the multiple-pick callback does with a list.
 */
public class ActivateAction implements ActivityResultCallback<Object> {
    public final int kind;
    public final Object service;

    public ActivateAction(int kind) {
        this.kind = kind;
        this.service = null;
    }

    /**
     * service is what the kind-9 callback forwards to; the one-argument constructor leaves it
     * null.
     */
    public ActivateAction(Object service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @SuppressWarnings("deprecation")
    public Signature[] getSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when no installed package has that name.
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    @Override
    public void onActivityResult(Object result) {
        if (kind == 9) {
            // A non-null result is cast to Uri, so a result of any other type throws
            // ClassCastException; SamplingContext is built with kind 7.
            new SamplingContext(service, 7).onActivityResult(result == null ? null : Collections.singletonList((Uri) result));
        }
    }
}
