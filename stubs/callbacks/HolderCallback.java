// Stands in for a renamed lambda class: runs a holder's deferred step (kind picks which); the
// debounced step of a listener holder ends here.
package callbacks;

public class HolderCallback implements Runnable {
    public final Object holder;
    public final int kind;

    public HolderCallback(Object holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
