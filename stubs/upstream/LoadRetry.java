// Stand-in for a renamed media3 class (Loader's error actions).
package upstream;

import errors.LoadErrorAction;

public final class LoadRetry {
    public static final LoadErrorAction NO_RETRY = new LoadErrorAction(-9223372036854775807L, 2, false);

    private LoadRetry() {}
}
