// Stand-in for a renamed measurement class (zzgo): one log level of the event table.
package measurement;

import java.util.ArrayList;
import java.util.List;

public class EventLog {
    public final String level;
    public final List<String> lines = new ArrayList<>();

    public EventLog(String level) {
        this.level = level;
    }

    public void log(String message) {
        lines.add(message);
    }

    public void logValue(Object value, String message) {
        lines.add(message + ": " + value);
    }

    public void logPair(String message, Object a, Object b) {
        lines.add(message + ": " + a + ", " + b);
    }

    public void logTriple(String message, Object a, Object b, Object c) {
        lines.add(message + ": " + a + ", " + b + ", " + c);
    }
}
