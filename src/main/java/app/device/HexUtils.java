/*
 * Shared table of the sixteen uppercase hexadecimal digit characters, indexed by value.
 */
package app.device;

public abstract class HexUtils {
     public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
}
