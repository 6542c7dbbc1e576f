// Stand-in for a renamed class (Sentry's Objects.requireNonNull with a message).
package check;

public final class Checks {
    private Checks() {}

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) throw new IllegalArgumentException(message);
        return value;
    }
}
