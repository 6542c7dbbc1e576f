// Stands in for media3's Assertions (renamed): checkNotNull and checkState.
package mediautil;

public final class Preconditions {
    private Preconditions() {}

    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }

    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
