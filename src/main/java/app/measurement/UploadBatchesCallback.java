/*
 * Receives an UploadBatchList through the zzgf callback, logs how many batches it holds through
 * the owning UploadDatabase's event table, then publishes it in a shared AtomicReference and wakes
 * all threads waiting on that reference.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.zzgf;

import java.util.concurrent.atomic.AtomicReference;

public final class UploadBatchesCallback extends zzgf {

    public final UploadDatabase owner;
    public final AtomicReference result;

    public UploadBatchesCallback(UploadDatabase database, AtomicReference atomicReference) {
        super("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
        this.result = atomicReference;
        this.owner = database;
    }

    @Override
    public final void f1(UploadBatchList uploadBatchList) {
        AtomicReference atomicReference = this.result;
        // Logging, storing and notifyAll all happen while holding the reference's monitor, so a
        // waiter woken here sees the list already set.
        synchronized (atomicReference) {
            AppMeasurementComponent component = (AppMeasurementComponent) this.owner.component;
            EventTable eventTable = component.eventTable;
            AppMeasurementComponent.checkEventTable(eventTable);
            eventTable.uploadStats.logCount(uploadBatchList.batches.size(), "[sgtm] Got upload batches from service. count");
            this.result.set(uploadBatchList);
            this.result.notifyAll();
        }
    }

}
