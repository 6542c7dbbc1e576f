/*
 * Delivers one load event to a LoadEventListener later, as a Runnable. kind picks the callback: 0
 * calls onLoadCompleted, 1 calls onLoadStarted, and any other value calls onLoadCanceled. The
 * index and source passed on are read from the dispatcher's index and info fields when run
 * executes.
 */
package media.playback;

import media.events.EventDispatcher;
import media.loading.LoadData;

public final class LoadEventRunnable implements Runnable {
    public final int kind;
    public final EventDispatcher payload;
    public final LoadEvent loadInfo;
    public final LoadData mediaInfo;
    /**
     * Typed as Object, but the constructor only assigns a LoadEventListener, so the casts in run
     * hold.
     */
    public final Object listener;

    public LoadEventRunnable(EventDispatcher payload, LoadEventListener listener, LoadEvent loadInfo, LoadData mediaInfo, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.listener = listener;
        this.loadInfo = loadInfo;
        this.mediaInfo = mediaInfo;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                LoadEventListener owner = (LoadEventListener) this.listener;
                EventDispatcher data = payload;
                owner.onLoadCompleted(data.index, data.info, loadInfo, mediaInfo);
                return;
            }
            case 1: {
                LoadEventListener owner = (LoadEventListener) this.listener;
                EventDispatcher data = payload;
                owner.onLoadStarted(data.index, data.info, loadInfo, mediaInfo);
                return;
            }
            default: {
                LoadEventListener owner = (LoadEventListener) this.listener;
                EventDispatcher data = payload;
                owner.onLoadCanceled(data.index, data.info, loadInfo, mediaInfo);
            }
        }
    }
}
