// Stands in for a shortened androidx.fragment FragmentManager piece: A(true) executes pending ops;
// K(level) is isLoggingEnabled.
package androidx.fragment.app;

public class T_2 {
    public boolean executed;

    public boolean A(boolean allowStateLoss) {
        // Only sets the flag and always returns true, whatever is pending; FragmentManager's own
        // run of pending operations returns whether any of them ran.
        executed = true;
        return true;
    }

    public static boolean K(int level) {
        return FragmentManager.isLoggingEnabled(level);
    }
}
