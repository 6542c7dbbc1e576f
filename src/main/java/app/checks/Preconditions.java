/*
 * checkNotNull throws NullPointerException with message on null; otherwise it returns reference
 * unchanged, so it can wrap an argument inline.
 */
package app.checks;

/** Null checks (androidx.core Preconditions). */
public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
