/*
 * A single shared instance records, for each text, the force flag of its latest refresh. A
 * repeated text keeps its first place in the map's order but takes the new flag.
 */
package app.device;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the latest text each refresh was asked for (CookieTask mode 0), with whether it was forced. */
public final class PageDots {
    private static final PageDots INSTANCE = new PageDots();
    public final Map<String, Boolean> refreshed = new LinkedHashMap<>();

    public static PageDots getInstance() {
        return INSTANCE;
    }

    /**
     * The lock guards the LinkedHashMap, which is not thread-safe on its own.
     */
    public synchronized void refresh(String text, boolean force) {
        refreshed.put(text, force);
    }
}
