/*
 * Holds a latch with a count of 1, typed as Object, so users cast it to CountDownLatch and one
 * countDown releases every waiter.
 */
package app.device;

import java.util.concurrent.CountDownLatch;

/** A one-shot latch a waiter blocks on (kind 24: await a task). */
public final class AwaitLatch {
    public final int kind;
    public final Object latch = new CountDownLatch(1);

    public AwaitLatch(int kind) {
        this.kind = kind;
    }
}
