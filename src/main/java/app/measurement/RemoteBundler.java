/*
 * Keeps one Random for all callers and passes each bundle straight to the receiver's zze.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzcu;

import java.util.Random;

/** Hands bundles to result receivers and supplies the shared random source. */
public class RemoteBundler {
    private final Random random = new Random();

    public Random getRandom() {
        return random;
    }

    public void sendBundle(zzcu receiver, Bundle bundle) {
        // A null receiver throws NullPointerException here.
        receiver.zze(bundle);
    }
}
