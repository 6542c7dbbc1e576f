// Stands in for Guava's CollectPreconditions.checkEntryNotNull (renamed collect.HeaderUtil).
package collect;

public final class HeaderUtil {
    private HeaderUtil() {}

    public static void checkEntry(Object key, Object value) {
        CollectChecks.checkEntry(key, value);
    }
}
