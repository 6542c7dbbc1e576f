/*
 * One static factory for a StringBuilder that starts with the two given strings.
 */
package app.text;

public final class StringHelper {
    /** A builder that starts with first followed by second. */
    public static StringBuilder builder(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
