// Stand-in for an R8-merged kotlinx.coroutines class: a collector wrapping a DataCollector.
package flow;

import flows.DataCollector;

public class CollectorAdapter implements DataCollector {
    public final DataCollector collector;
    public final int kind;

    public CollectorAdapter(DataCollector collector, int kind) {
        this.collector = collector;
        this.kind = kind;
    }

    /** Passes each value on to the wrapped collector. */
    @Override
    public Object emit(Object value, kotlin.coroutines.Continuation<Object> continuation) {
        return collector.emit(value, continuation);
    }
}
