/*
 * Asks PackageManager for signing certificates and returns the APK contents signers from
 * SigningInfo. When signingInfo is null it falls back to the parent's lookup, and an unknown
 * package throws NameNotFoundException to the caller.
 */
package app.emoji;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import app.actions.ActivateAction;

/** The API 28 form of the signature reader: signing certificates in place of signatures. */
public class CaptureSurfaceCallbackSuccess extends ActivateAction {
    public CaptureSurfaceCallbackSuccess(int kind) {
        super(kind);
    }

    @Override
    public Signature[] getSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        SigningInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
        return info == null ? super.getSignatures(packageManager, packageName) : info.getApkContentsSigners();
    }
}
