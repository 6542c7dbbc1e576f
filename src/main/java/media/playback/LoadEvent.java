/*
 * Holds one load task id; NEXT_ID is an AtomicLong starting at 0, so threads incrementing it
 * concurrently each get a distinct value.
 */
package media.playback;

import java.util.concurrent.atomic.AtomicLong;

/** One load of a media source (media3 LoadEventInfo); NEXT_ID numbers the loads of the process. */
public final class LoadEvent {
    public static final AtomicLong NEXT_ID = new AtomicLong();

    public final long loadTaskId;

    public LoadEvent(long loadTaskId) {
        this.loadTaskId = loadTaskId;
    }
}
