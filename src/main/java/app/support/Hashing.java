/*
 * Static helpers for building hash codes and toString text, plus a warning logger that appends an
 * exception's message.
 */
package app.support;

/** Helpers a data class's generated hashCode/toString use. */
public final class Hashing {
    private Hashing() {
    }

    /** One step of a data class hash: (accumulated + value) * multiplier. */
    public static int combineHash(int value, int accumulated, int multiplier) {
        // Example: value 5, accumulated 7, multiplier 31 gives (7 + 5) * 31 = 372; overflow wraps
        // silently as int arithmetic.
        return (accumulated + value) * multiplier;
    }

    /** Starts a data class's toString: prefix, first value, then the next field's label, the int, and the label after it. */
    public static StringBuilder builderOf(int value, String prefix, String first, String label, String nextLabel) {
        // Example: value 3, prefix "P(", first "a", label ", n=", nextLabel ")" gives "P(a, n=3)".
        return new StringBuilder(prefix).append(first).append(label).append(value).append(nextLabel);
    }

    /** Logs an exception after the message the builder holds. */
    public static void logException(Exception e, StringBuilder message) {
        // Appends onto the caller's builder, changing it; a null exception message appends the
        // text null.
        app.log.AppLog.warn("Hashing", message.append(e.getMessage()).toString());
    }
}
