// Stand-in for a renamed class (Objects.requireNonNull with a message).
package checks;

public final class Checks {
    private Checks() {}

    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
