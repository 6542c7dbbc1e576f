// Stands in for the shortened Google datatransport Uploader: its guard (scheduler), event store,
// context, work scheduler (listener) and start(item, attempt) (logAndUpdateState).
package upload;

import android.content.Context;

import model.UploadItem;

public class UploadSession {
    public final Scheduler scheduler = new Scheduler();
    public final Object store;
    public final Context context;
    public final Listener listener;

    public UploadSession(Context context, Object store, Listener listener) {
        this.context = context;
        this.store = store;
        this.listener = listener;
    }

    /** Uploads the item's pending events (offline: there is no backend to take them). */
    public void start(UploadItem item, int attempt) {
    }

    /** The synchronization guard: runs each job given to it, in order. */
    public static final class Scheduler {
        /**
         * Runs Runnable jobs inline; the real guard runs each critical section in a transaction
         * and returns its result.
         */
        public void enqueue(Object job) {
            if (job instanceof Runnable) {
                ((Runnable) job).run();
            }
        }
    }

    /** The work scheduler: told when an item must be tried again. */
    public interface Listener {
        void onFinished(UploadItem item, int attempt, boolean success);
    }
}
