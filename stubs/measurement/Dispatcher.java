// Stands in for Firebase Analytics' event-script registry (renamed measurement).
package measurement;

import java.util.HashMap;
import java.util.Map;

public class Dispatcher {
    public final Map<String, Object> eventScripts = new HashMap<>();
}
