// Stand-in for a renamed kotlinx.coroutines interface (Flow), as its compiled collect(collector, continuation).
package flow;

import coroutine.SuspendHandle;
import flows.DataCollector;

public interface ValueFlow {
    Object collect(DataCollector collector, SuspendHandle continuation);
}
