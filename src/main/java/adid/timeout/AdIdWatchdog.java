/*
 * Starts a background thread as soon as it is constructed, and that thread waits up to timeoutMs
 * for latch to be counted down. If the wait runs out or the thread is interrupted, it calls zza()
 * on the AdvertisingIdClient, provided the client is still reachable, and then sets finished.
 * Counting latch down before the deadline lets run() return without touching the client. The
 * client is held only through a WeakReference, so the watchdog does not keep it alive.
 */
package adid.timeout;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AdIdWatchdog extends Thread {
    public final CountDownLatch latch;
    /**
     * If the client has been garbage-collected by the time the wait ends, get() returns null and
     * no call is made.
     */
    public final WeakReference clientRef;
    public final long timeoutMs;
    /**
     * Becomes true only after zza() has actually been called on a reachable client.
     */
    public boolean finished;

    public AdIdWatchdog(AdvertisingIdClient advertisingIdClient, long timeoutMs) {
        this.clientRef = new WeakReference(advertisingIdClient);
        this.timeoutMs = timeoutMs;
        this.latch = new CountDownLatch(1);
        this.finished = false;
        // start() comes last, so run() sees every field already assigned.
        start();
    }

    @Override
    public final void run() {
        WeakReference weakReference = this.clientRef;
        try {
            // await returns false only when timeoutMs elapses while the count is still 1. A zero
            // or negative timeout returns false at once unless the latch is already down.
            if (!this.latch.await(this.timeoutMs, TimeUnit.MILLISECONDS)) {
                AdvertisingIdClient advertisingIdClient = (AdvertisingIdClient) weakReference.get();
                if (advertisingIdClient != null) {
                    advertisingIdClient.zza();
                    this.finished = true;
                }
            }
        } catch (InterruptedException e) {
            // An interrupt is handled like a timeout, so the reachable client gets the same zza()
            // call.
            AdvertisingIdClient interruptedClient = (AdvertisingIdClient) weakReference.get();
            if (interruptedClient != null) {
                interruptedClient.zza();
                this.finished = true;
            }
        }
    }
}
