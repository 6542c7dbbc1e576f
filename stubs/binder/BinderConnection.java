// Stand-in for the vendor OAID service connection (renamed): hands over the bound binder, waiting for it.
package binder;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BinderConnection implements ServiceConnection {
    public final int kind;
    private final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);

    public BinderConnection(int kind) {
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        queue.offer(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    /** The bound binder; waits up to 10 s for the connection. */
    public IBinder getBinder() throws InterruptedException {
        IBinder binder = queue.poll(10, TimeUnit.SECONDS);
        if (binder == null) throw new IllegalStateException("service not connected");
        return binder;
    }
}
