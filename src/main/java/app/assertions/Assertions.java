/*
 * Static guards that throw IllegalArgumentException when the condition is false, with or without a
 * message, and return silently otherwise.
 */
package app.assertions;

/** Argument checks (Media3 Assertions). */
public final class Assertions {
    private Assertions() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentWithMessage(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
