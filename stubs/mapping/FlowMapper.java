// Stands in for a shrunk kotlinx.coroutines collector (renamed mapping.FlowMapper): passes each value on to the wrapped collector.
package mapping;

import dispatch.Dispatcher;
import flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class FlowMapper implements FlowCollector {
    public final FlowCollector collector;
    public final Dispatcher dispatcher;
    public final int kind;

    public FlowMapper(FlowCollector collector, Dispatcher dispatcher, int kind) {
        this.collector = collector;
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        return collector.emit(value, continuation);
    }
}
