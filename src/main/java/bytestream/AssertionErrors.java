/*
 * Matches only an AssertionError with no cause whose message contains "getsockname failed"; a null
 * message returns false.
 */
package bytestream;

/** Recognises the AssertionError some Android versions throw from Socket.close(). */
public final class AssertionErrors {
    private AssertionErrors() {
    }

    public static boolean isAndroidGetsocknameError(AssertionError e) {
        return e.getCause() == null && e.getMessage() != null && e.getMessage().contains("getsockname failed");
    }
}
