/*
 * Static clamps to the range from min to max, where clampInt only delegates to clamp.
 */
package app.math;

/** Clamping helpers the app's Java code calls. */
public final class MathUtil {
    private MathUtil() {
    }

    public static int clamp(int value, int min, int max) {
        // min wins when min exceeds max: clamp(5, 10, 3) gives max(10, min(3, 5)) = 10.
        return Math.max(min, Math.min(max, value));
    }

    public static int clampInt(int value, int min, int max) {
        return clamp(value, min, max);
    }

    public static float clampFloat(float value, float min, float max) {
        // A NaN value comes back as NaN, since Math.min and Math.max both return NaN for it.
        return Math.max(min, Math.min(max, value));
    }
}
