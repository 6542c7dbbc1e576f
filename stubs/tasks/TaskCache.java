// Stands in for a renamed library cache of tasks by name.
package tasks;

import java.util.HashMap;
import java.util.Map;

public final class TaskCache {
    public static final Map<String, Object> entries = new HashMap<>();

    private TaskCache() {}
}
