// Stand-in for a renamed kotlinx.coroutines interface (FlowCollector).
package flows;

public interface DataCollector {
    Object emit(Object value, kotlin.coroutines.Continuation<Object> continuation);
}
