// Stand-in for a renamed class (three-part string concatenation).
package text;

public final class Strings {
    private Strings() {}

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
