// Stand-in for an R8-merged kotlinx.coroutines class: a collector wrapping a DataCollector.
package flow;

import flows.DataCollector;

public class CollectorAdapter {
    public final DataCollector collector;
    public final int kind;

    public CollectorAdapter(DataCollector collector, int kind) {
        this.collector = collector;
        this.kind = kind;
    }
}
