/*
 * Throws a bare IllegalStateException, with no message, whenever the given condition is false.
 */
package common;

public final class Checks {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
