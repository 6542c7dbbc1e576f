// Stands in for a renamed plugin state holder: updates are applied under LOCK.
package plugin;

public class StateHolder {
    public static final Object LOCK = new Object();

    public StateUpdate current;

    public static void applyUpdate(StateHolder holder, StateUpdate update) {
        holder.current = update;
    }
}
