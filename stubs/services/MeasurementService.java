// Stand-in for a renamed measurement class: its logger and the initialized check.
package services;

public class MeasurementService {
    /** One log level. */
    public static class Level {
        public void log(String message, String detail) {
        }
    }

    /** The service logger. */
    public static class Logger {
        public final Level warning = new Level();

        /** The tag the measurement logs are written under. */
        public String getLogTag() {
            return "FA";
        }
    }

    public final Logger logger = new Logger();

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
