// Stands in for a renamed string helper: concatenates its parts (null shows as "null").
package strings;

public final class Strings {
    private Strings() {}

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) sb.append(part);
        return sb.toString();
    }
}
