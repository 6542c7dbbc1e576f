/*
 * Holds one app's push registration values. isValid passes the stored appId and appToken back into
 * checkRegistration, so those comparisons always match. Its result therefore depends only on regId
 * and regSecret being non-empty.
 */
package app.push.client;

import app.logging.Logger;

import android.content.Context;
import android.text.TextUtils;

public final class RegisterConfig {
    public String appId;

    public String appToken;

    public String regId;

    public String regSecret;

    public String versionName;

    public String packageName;

    public boolean paused;

    public boolean valid;

    public int envType;

    public String regResource;

    public Context context;

    public final boolean isValid() {
        return this.checkRegistration(appId, appToken);
    }

    /**
     * Valid only when both arguments equal the stored values, with two nulls counting as equal,
     * and regId and regSecret are non-empty. On failure each check is logged as a flag; an empty
     * regSecret shows rse=false.
     */
    public final boolean checkRegistration(String paramAppId, String paramAppToken) {
        boolean appIdValid = TextUtils.equals(appId, paramAppId);
        boolean appTokenValid = TextUtils.equals(appToken, paramAppToken);
        boolean regIdEmpty = TextUtils.isEmpty(regId);
        boolean regSecretEmpty = TextUtils.isEmpty(regSecret);
        boolean valid = appIdValid && appTokenValid && !regIdEmpty && !regSecretEmpty;
        if (!valid) {
            Logger.verbose("register invalid, aid=" + appIdValid + ";atn=" + appTokenValid + ";rid=" + !regIdEmpty + ";rse=" + !regSecretEmpty);
        }
        return valid;
    }
}
