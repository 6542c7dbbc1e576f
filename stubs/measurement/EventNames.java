// Stands in for Firebase Analytics' event-name aliases (renamed measurement).
package measurement;

public final class EventNames {
    public static final String[] ALIASES = {"_cmp", "_e", "_s"};
    public static final String[] NAMES = {"campaign_details", "user_engagement", "session_start"};

    public static String mapName(String name, String[] aliases, String[] names) {
        for (int i = 0; i < Math.min(aliases.length, names.length); i++) {
            if (aliases[i].equals(name)) {
                return names[i];
            }
        }
        return null;
    }
}
