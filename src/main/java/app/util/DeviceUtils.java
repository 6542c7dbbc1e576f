/*
 * Java-callable wrappers over Kotlin's Result and rounding functions. It also holds helpers for
 * random strings, a system-property check and a gate that needs a context, a config switch and API
 * 21.
 */
package app.util;

/**
 * Small helpers the app's Java code calls for Kotlin's Result boxes and rounding
 * (createFailure -> wrapFailure, roundFloatToInt -> roundToInt).
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** A failed kotlin.Result value, as a continuation's resumeWith takes it. */
    public static Object wrapFailure(Throwable error) {
        // Returns Kotlin's internal failure box rather than a Result instance, for code that
        // passes raw Result values such as resumeWith.
        return kotlin.ResultKt.createFailure(error);
    }

    /** Throws the failure a kotlin.Result value holds. */
    public static void rethrowIfFailure(Object result) {
        // Does nothing for a success value.
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static int roundToInt(float value) {
        // Kotlin's roundToInt rounds ties towards positive infinity, clamps to the int range and
        // throws IllegalArgumentException for NaN.
        return kotlin.math.MathKt.roundToInt(value);
    }

    // Push side: random keys, MIUI, whether OAID may be read.
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    /**
     * Each character is drawn uniformly from the 62 in CHARS; length 0 gives an empty string.
     */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static boolean isMiui() {
        return !android.text.TextUtils.isEmpty(app.device.CollectionUtil.getProperty("ro.miui.ui.version.name", ""));
    }

    /** OAID is read only with a context and while the user-experience switch allows it. */
    public static boolean isOaidAllowed(android.content.Context context) {
        // A null context returns false before the tracking switch is read.
        return context != null && app.device.TrackingConfig.isEnabled() && android.os.Build.VERSION.SDK_INT >= 21;
    }
}
