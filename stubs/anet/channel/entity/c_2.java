// Stand-in for Alibaba ACCS network's session type constants (shortened name).
package anet.channel.entity;

public final class c_2 {
    public static final Object a = "LONG_LINK";
}
