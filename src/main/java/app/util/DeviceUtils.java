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
        return kotlin.ResultKt.createFailure(error);
    }

    /** Throws the failure a kotlin.Result value holds. */
    public static void rethrowIfFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static int roundToInt(float value) {
        return kotlin.math.MathKt.roundToInt(value);
    }
}
