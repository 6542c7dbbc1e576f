/*
 * Plain concatenation; combine and join behave identically, and concat puts its ints between the
 * strings, so argument order differs from output order.
 */
package util;

/** String joining helpers the push code uses to build keys, URIs and messages. */
public final class HashCombiner {
    public static String combine(String first, String second) {
        return first + second;
    }

    public static String join(String first, String second) {
        return first + second;
    }

    /** first + a + second + b + third, e.g. "read " + 4 + " got " + 2 + " bytes". */
    public static String concat(String first, String second, String third, int a, int b) {
        return first + a + second + b + third;
    }
}
