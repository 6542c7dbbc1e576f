/*
 * Other what codes return false so the Handler handles them itself; what 1 requires obj to be a
 * QueuedAction.
 */
package app.events;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the QueuedAction a main-thread message carries (what == 1).
 */
public final class MainThreadCallback implements Handler.Callback {
    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 1) {
            return false;
        }
        ((QueuedAction) message.obj).execute();
        return true;
    }
}
