// Stands in for Flutter's MotionEventTracker.MotionEventId (renamed input.InputEventHolder): the id of a tracked motion event.
package input;

public class InputEventHolder {
    public final long id;

    public InputEventHolder(long id) {
        this.id = id;
    }
}
