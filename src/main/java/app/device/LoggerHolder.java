/*
 * Nests a Logger whose static calls forward to app.logging.Logger: log passes the message on, e
 * sends it as a warning tagged Push, and i logs a throwable.
 */
package app.device;

/** Holds the device helpers' logger. */
public abstract class LoggerHolder {
    public static final class Logger {
        public static void log(String message) {
            app.logging.Logger.log(message);
        }

        public static void e(String message) {
            app.logging.Logger.w("Push", message);
        }

        public static void i(Throwable t) {
            app.logging.Logger.e(t);
        }
    }
}
