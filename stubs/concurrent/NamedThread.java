// Stands in for play-services' dynamite loader thread (com.google.android.gms.dynamite.zzb): a
// named thread that waits until interrupted, keeping its context class loader alive.
package concurrent;

public final class NamedThread extends Thread {
    public NamedThread(ThreadGroup group, String name) {
        super(group, name);
    }

    @Override
    public void run() {
        synchronized (this) {
            while (true) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
