// Stands in for Alibaba ANet's address utils (shortened d_2): b() tells an IPv6 address.
package anet.channel.strategy.utils;

public final class d_2 {
    public static boolean b(String ip) {
        return ip != null && ip.contains(":");
    }
}
