/*
 * Runnable whose kind selects an action on a PlaybackController. Kind 0 marks the controller
 * ended, kind 1 calls updateState, and any other value dispatches the controller to its handler
 * unless it has been released.
 */
package media.playback;

public final class PlaybackRunnable implements Runnable {
    public final int kind;
    public final PlaybackController owner;

    public PlaybackRunnable(PlaybackController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                this.owner.ended = true;
                return;
            case 1:
                this.owner.updateState();
                return;
            default:
                PlaybackController owner = this.owner;
                if (!owner.released) {
                    owner.handler.dispatch(owner);
                }
        }
    }
}
