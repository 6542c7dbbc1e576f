// Stands in for ExoPlayer's Player.Events (renamed media.FlagSet): the set of events of one iteration.
package media;

import android.util.SparseBooleanArray;

public class FlagSet {
    public final SparseBooleanArray flags = new SparseBooleanArray();

    public FlagSet(int... events) {
        for (int event : events) {
            flags.put(event, true);
        }
    }

    /** The event at index (0 until flags.size()). */
    public int get(int index) {
        return flags.keyAt(index);
    }
}
