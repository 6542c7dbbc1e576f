// Stands in for a plugin's bridge host (renamed bridge.BridgeHost): its owner and the scheduler it starts
// before posting calls.
package bridge;

public class BridgeHost {
    public Object owner;
    public final Scheduler scheduler = new Scheduler();

    /** Started once; later starts do nothing. */
    public static class Scheduler {
        public boolean started;

        public void start() {
            started = true;
        }
    }
}
