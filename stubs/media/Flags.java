// Stands in for a renamed media3 FlagSet: an immutable set of int flags.
package media;

import android.util.SparseBooleanArray;

/**
 * An immutable set of int flags.
 */
public final class Flags {
    private final SparseBooleanArray flags;

    public Flags(SparseBooleanArray flags) {
        this.flags = flags;
    }

    public boolean contains(int flag) {
        return flags.get(flag);
    }

    public int size() {
        return flags.size();
    }
}
