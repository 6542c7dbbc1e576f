// Stand-in for an R8-shortened Sentry class: its shared instance (a).
package io.sentry;

public final class s0_2 {
    public static final s0_2 a = new s0_2();

    private s0_2() {}
}
