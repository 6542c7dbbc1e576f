// Stands in for media3's MediaSourceEventListener.EventDispatcher (renamed dispatch): reports the
// downstream format of a track to its listeners.
package dispatch;

import java.util.concurrent.CopyOnWriteArrayList;

import mediaformat.ViewSize;

public class EventDispatcher {
    public interface Listener {
        void onDownstreamFormatChanged(int trackType, ViewSize format, int selectionReason, Object selectionData, long mediaTimeUs);
    }

    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public void dispatch(int trackType, ViewSize format, int selectionReason, Object selectionData, long mediaTimeUs) {
        // Calls listeners directly on the caller's thread; media3 posts each call to that
        // listener's handler.
        for (Listener listener : listeners) {
            listener.onDownstreamFormatChanged(trackType, format, selectionReason, selectionData, mediaTimeUs);
        }
    }
}
