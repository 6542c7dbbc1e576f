// Stand-in for a renamed media3 class (Loader.RETRY / DONT_RETRY).
package loader;

import load.LoadDecision;

public final class LoadActions {
    public static final LoadDecision RETRY = new LoadDecision(0);
    public static final LoadDecision DONT_RETRY = new LoadDecision(2);

    private LoadActions() {}
}
