// Stands in for a renamed blocking result: waiters block on holder until it is closed.
package sync;

import app.core.DispatchHolder;

public class BlockingResult {
    public final DispatchHolder holder = new DispatchHolder(0, false);
}
