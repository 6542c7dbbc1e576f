// Stands in for a renamed batcher: drain hands the queued items to the sink.
package batch;

import java.util.ArrayList;
import java.util.List;

public class Batcher {
    public boolean pending;
    public final List<Object> queue = new ArrayList<>();
    public final List<Object> drained = new ArrayList<>();

    public static void drain(Batcher batcher) {
        batcher.drained.addAll(batcher.queue);
        batcher.queue.clear();
    }
}
