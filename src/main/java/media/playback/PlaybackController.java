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
}
