// Stand-in for the Facebook SDK's codeless indexing switch.
package indexing;

import java.util.concurrent.atomic.AtomicBoolean;

public final class IndexingState {
    public static final AtomicBoolean indexingEnabled = new AtomicBoolean(false);
}
