// Stand-in for Alibaba anet's StringUtils.
package anet.channel.util;

public final class StringUtils {
    private StringUtils() {}

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
