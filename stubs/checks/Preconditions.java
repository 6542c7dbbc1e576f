// Stand-in for a renamed class (Glide's Preconditions.checkNotNull with a message).
package checks;

public final class Preconditions {
    private Preconditions() {}

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
