/*
 * Implemented by the engine to take back released resources along with their keys.
 */
package app.events;

import app.cache.Key;

/** Takes back a resource whose last active reference went away. */
public interface Engine {
    void onResourceReleased(Key key, EngineResource resource);
}
