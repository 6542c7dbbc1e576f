package v0;

/**
 * Stands in for the shortened media3 ListenerSet.ListenerHolder: listener (a), the flags builder
 * (b, c(flag) adds one), needsIterationFinishedEvent (c), released (d).
 */
public final class m_2<T> {
    public final T a;
    public final Flags b = new Flags();
    public boolean c;
    public boolean d;

    public m_2(T a) {
        this.a = a;
    }

    /** The flags builder: collects the event flags. */
    public static final class Flags {
        public final java.util.ArrayList<Integer> flags = new java.util.ArrayList<>();

        public void c(int flag) {
            flags.add(flag);
        }
    }
}
