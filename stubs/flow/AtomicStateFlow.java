// Stands in for kotlinx StateFlowImpl's atomic state slot (renamed): STATE updater and compare-and-set.
package flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class AtomicStateFlow {
    public static final AtomicReferenceFieldUpdater<AtomicStateFlow, Object> STATE =
            AtomicReferenceFieldUpdater.newUpdater(AtomicStateFlow.class, Object.class, "state");

    private volatile Object state;

    public AtomicStateFlow(Object initial) {
        this.state = initial;
    }

    public boolean compareAndSet(Object expect, Object update) {
        return STATE.compareAndSet(this, expect, update);
    }
}
