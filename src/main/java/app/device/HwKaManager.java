/*
 * Holds the keep-alive state: a handler that init starts on its own thread, and two switches that
 * HwKaTask sets. Super power mode starts off and the cloud switch starts on.
 */
package app.device;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger;

/**
 * The keep-alive manager ("HwKaMgr"): its own handler thread, the super power mode flag, the
 * cloud switch and the receiver that starts it late after boot.
 */
public final class HwKaManager {
    /** How long after boot init runs (ms of elapsed real time). */
    public static final Long initDelay = 120_000L;

    public BroadcastReceiver delayInitReceiver;
    public Handler handler;
    public final AtomicBoolean superPowerMode = new AtomicBoolean(false);
    public final AtomicBoolean cloudEnabled = new AtomicBoolean(true);
    public volatile boolean initialized;

    public synchronized void init() {
        // init is synchronized and returns early once it has run, so repeated calls start only one
        // thread.
        if (initialized) {
            return;
        }
        HandlerThread thread = new HandlerThread("HwKaMgr");
        thread.start();
        // The handler is bound to the new thread's looper, so work posted to it runs there rather
        // than on the caller's thread.
        handler = new Handler(thread.getLooper());
        initialized = true;
        Logger.logWithTag("HwKaMgr", "HwKaManager init");
    }
}
