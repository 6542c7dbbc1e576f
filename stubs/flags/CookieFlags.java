// Stands in for Alibaba ANet's cookie switch (on by default, as in ANet).
package flags;

public final class CookieFlags {
    public static volatile boolean enabled = true;
}
