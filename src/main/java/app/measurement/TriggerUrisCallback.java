/*
 * Receives a list of trigger URIs through the zzgc callback and stores it in a shared
 * AtomicReference, waking every thread waiting on that reference.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.zzgc;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class TriggerUrisCallback extends zzgc {

    public final AtomicReference result;

    public TriggerUrisCallback(UploadDatabase database, AtomicReference reference) {
        super("com.google.android.gms.measurement.internal.ITriggerUrisCallback");
        this.result = reference;
    }

    @Override
    public final void zze(List uris) {
        AtomicReference reference = this.result;
        // Setting and notifyAll happen under the reference's monitor, as notifyAll requires.
        synchronized (reference) {
            reference.set(uris);
            reference.notifyAll();
        }
    }
}
