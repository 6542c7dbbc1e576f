// Stands in for MiPush's periodic job (renamed into push).
package push;

import android.content.Context;

public class PeriodicTask implements Runnable {
    public int interval;
    public Context context;

    @Override
    public void run() {
    }
}
