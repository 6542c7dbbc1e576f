// Stands in for Firebase Analytics' service client (renamed measurement): offline it never
// connects, and enqueued tasks wait.
package measurement;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

public class ServiceClient {
    public Object runtime;
    public boolean connected;
    public final List<Runnable> queue = new ArrayList<>();

    public void onServiceDisconnected(ComponentName name) {
        connected = false;
    }

    public void assertThread() {
    }

    public void assertInitialized() {
    }

    public boolean isConnected() {
        return connected;
    }

    public AppInfo buildAppInfo(boolean background) {
        return new AppInfo();
    }

    public void enqueue(Runnable task) {
        queue.add(task);
    }
}
