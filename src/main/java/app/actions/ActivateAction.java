package app.actions;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

/** Reads a package's signatures (emoji2 DefaultEmojiCompatConfig helper, API 19 form). */
public class ActivateAction {
    public final int kind;

    public ActivateAction(int kind) {
        this.kind = kind;
    }

    @SuppressWarnings("deprecation")
    public Signature[] getSignatures(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}
