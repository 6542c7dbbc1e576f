package app.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.security.SecureRandom;

/** Device facts the push client asks: random keys, MIUI, whether OAID may be read. */
public abstract class DeviceUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(CollectionUtil.getProperty("ro.miui.ui.version.name", ""));
    }

    /** OAID is read only with a context and while the user-experience switch allows it. */
    public static boolean isOaidAllowed(Context context) {
        return context != null && TrackingConfig.isEnabled() && Build.VERSION.SDK_INT >= 21;
    }
}
