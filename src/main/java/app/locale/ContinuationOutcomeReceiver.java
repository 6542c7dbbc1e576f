/*
 * Adapts a platform OutcomeReceiver to a Kotlin Continuation: the first result or error resumes
 * the continuation, and the inherited AtomicBoolean records that an outcome has arrived.
 */
package app.locale;

import android.os.OutcomeReceiver;

import kotlin.coroutines.Continuation;

import app.util.DeviceUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ContinuationOutcomeReceiver<R, E extends Throwable> extends AtomicBoolean implements OutcomeReceiver<R, E> {
    public final Continuation continuation;

    public ContinuationOutcomeReceiver(Continuation messengerClient) {
        super(false);
        this.continuation = messengerClient;
    }

    @Override // android.os.OutcomeReceiver
    public final void onError(E th) {
        // compareAndSet lets only the first outcome through, so a later onResult or onError, even
        // from another thread, cannot resume the continuation twice.
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(DeviceUtils.wrapFailure(th));
        }
    }

    @Override // android.os.OutcomeReceiver
    public final void onResult(R obj) {
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(obj);
        }
    }

    @Override
    public final String toString() {
        return "ContinuationOutcomeReceiver(outcomeReceived = " + get() + ")";
    }
}
