package nativebridge;

/** Lookup table from SessionState constants to switch labels. */
public abstract class StateMapHolder {
    /**
     * Indexed by position in SessionState.values(); a slot left at 0 matches no switch label.
     */
    public static final int[] STATE_SWITCH_MAP;

    static {
        // Sized from SessionState.values() so the array length follows the current number of constants.
        int[] mapping = new int[SessionState.values().length];
        // Each write sits in its own try, so a NoSuchFieldError only leaves that one slot at 0 and
        // the rest are still filled.
        try {
            SessionState state = SessionState.CREATED;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SessionState state = SessionState.CREATED;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SessionState state = SessionState.CREATED;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SessionState state = SessionState.CREATED;
            mapping[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SessionState state = SessionState.CREATED;
            mapping[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SessionState state = SessionState.CREATED;
            mapping[5] = 6;
        } catch (NoSuchFieldError e) {}
        // Assigned only after every slot is written, so readers never see a half-filled table.
        STATE_SWITCH_MAP = mapping;
    }
}
