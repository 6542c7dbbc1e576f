// Stands in for Guava's CollectPreconditions.checkEntryNotNull (renamed collect.HeaderUtil).
package collect;

public final class HeaderUtil {
    private HeaderUtil() {}

    public static void checkEntry(Object key, Object value) {
        if (key == null) throw new NullPointerException("null key in entry: null=" + value);
        if (value == null) throw new NullPointerException("null value in entry: " + key + "=null");
    }
}
