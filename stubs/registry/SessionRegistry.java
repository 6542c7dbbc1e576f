// Stands in for a renamed library registry of open sessions (Firebase app-check/installations style):
// instances by name; close() marks the registry closed.
package registry;

import java.util.HashMap;
import java.util.Map;

public class SessionRegistry {
    public static final Map<String, SessionRegistry> instances = new HashMap<>();

    public boolean closed;

    public void close() {
        closed = true;
    }
}
