// Stand-in for a renamed media3 class (MediaSourceEventListener.EventDispatcher): the window index and media period a load event concerns.
package media.events;

import media.playback.MediaLoadInfo;

public class EventDispatcher {
    public final int index;
    public final MediaLoadInfo info;

    public EventDispatcher(int index, MediaLoadInfo info) {
        this.index = index;
        this.info = info;
    }
}
