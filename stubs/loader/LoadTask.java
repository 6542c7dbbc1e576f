// Stand-in for a renamed media3 interface (Loader.Loadable): a task a loader runs.
package loader;

import java.io.IOException;

/**
 * Both methods default to no-ops here, but media3's Loadable requires them.
 */
public interface LoadTask {
    default void cancelLoad() {}

    default void load() throws IOException {}
}
