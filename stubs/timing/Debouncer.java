// Stands in for a renamed debouncer: trigger() runs the callback once the delay has passed without another trigger.
package timing;

import android.os.Handler;
import android.os.Looper;

public class Debouncer {
    public final long delayMs;
    public final Runnable callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Debouncer(long delayMs, Runnable callback) {
        this.delayMs = delayMs;
        this.callback = callback;
    }

    public static Debouncer create(int delayMs, Runnable callback) {
        return new Debouncer(delayMs, callback);
    }

    public void trigger() {
        handler.removeCallbacks(callback);
        handler.postDelayed(callback, delayMs);
    }
}
