/*
 * Concatenates four parts in order; a null part appears as the text null.
 */
package util;

/** String building helper: joins its parts as String.valueOf would. */
public final class Hashing {
    public static String concat(String a, Object b, String c, String d) {
        return a + b + c + d;
    }
}
