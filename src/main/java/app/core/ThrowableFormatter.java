/*
 * new IOException("disk full") gives "IOException: disk full"; a null message shows as "null".
 */
package app.core;

public final class ThrowableFormatter {
    public static String describe(Throwable throwable) {
        return throwable.getClass().getSimpleName() + ": " + throwable.getMessage();
    }
}
