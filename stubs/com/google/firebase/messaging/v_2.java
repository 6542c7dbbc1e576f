// Stands in for a shortened Firebase/Flutter-loader runnable: kind picks the work for target.
package com.google.firebase.messaging;

public final class v_2 implements Runnable {
    public final Object target;
    public final int kind;

    public v_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // kind 22 prefetches the engine's default font manager; the stand-in engine has none
    }
}
