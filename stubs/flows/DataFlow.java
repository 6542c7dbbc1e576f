// Stand-in for a renamed kotlinx.coroutines interface (Flow).
package flows;

import async.ContinuationRef;

public interface DataFlow {
    Object collectFlow(DataCollector collector, ContinuationRef continuation);
}
