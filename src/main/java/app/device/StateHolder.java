/*
 * One shared State whose count is an AtomicReference typed as Object, so callers cast it before
 * reading or setting it. It starts holding null.
 */
package app.device;

import java.util.concurrent.atomic.AtomicReference;

/** Shared consent state: count of consents the user gave (null until known). */
public abstract class StateHolder {
    public static final StateHolder.State state = new State();

    public static final class State {
        public final Object count = new AtomicReference<Integer>();
    }
}
