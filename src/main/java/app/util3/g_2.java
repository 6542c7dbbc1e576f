/*
 * Delegates to Guava's Strings.lenientFormat, which does not throw on mismatched %s and argument
 * counts.
 */
package app.util3;

/** Lenient %s formatting: fills each %s in turn and appends any arguments left over in brackets. */
public final class g_2 {
    public static String l(String template, Object... args) {
        return com.google.common.base.Strings.lenientFormat(template, args);
    }
}
