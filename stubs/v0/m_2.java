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

    /** The flags builder: takes the event flags (nothing here reads them back). */
    public static final class Flags {
        /**
         * Drops the flag, where FlagSet.Builder.add records it.
         */
        public void c(int flag) {
        }
    }
}
