// Stands in for a Firebase Analytics trigger task (renamed measurement).
package measurement;

public class TriggerTask implements Runnable {
    public final TriggerManager manager;
    public final int kind;

    public TriggerTask(TriggerManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
