/*
 * Plain mutable flags and counters that other code sets directly; updateState only counts its
 * calls, and Dispatcher lets a runner pass the controller on.
 */
package media.playback;

/** A player's playback loop: PlaybackRunnable marks it ended, updates its state or hands it to its handler. */
public class PlaybackController {
    /** Receives the controller when a PlaybackRunnable dispatches it. */
    public interface Dispatcher {
        void dispatch(PlaybackController controller);
    }

    public boolean ended;
    public boolean released;
    public int stateUpdates;
    public Dispatcher handler;

    public void updateState() {
        stateUpdates++;
    }

    /** Told when the source's timeline (duration, seekability, liveness) is refreshed. */
    public interface SourceInfoListener {
        void onSourceInfoRefreshed(long durationUs, boolean isSeekable, boolean isLive);
    }

    /** Progressive-source role: the seek map (border), metadata, duration, liveness and preparation. */
    public Object border;
    public Object metadata;
    public long duration = -9223372036854775807L;
    public boolean unbounded;
    public boolean lengthKnown;
    public int dataType = 1;
    public boolean prepared;
    public SourceInfoListener listener;

    /** Preparation finishes once the seek map is known. */
    public void maybeFinishPrepare() {
        // Preparation is one-way: prepared flips once, only while not released and with border
        // set, so setting border after release leaves prepared false, as nothing here clears
        // released.
        if (!released && !prepared && border != null) {
            prepared = true;
        }
    }
}
