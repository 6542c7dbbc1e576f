// Stands in for a renamed string helper: a message with an id between a prefix and a suffix.
package common;

public final class Messages {
    private Messages() {}

    public static String withId(int id, String prefix, String suffix) {
        return prefix + id + " " + suffix;
    }
}
