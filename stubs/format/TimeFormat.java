// Stands in for a renamed mm:ss time formatter.
package format;

import java.util.Locale;

public final class TimeFormat {
    public static String format(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
