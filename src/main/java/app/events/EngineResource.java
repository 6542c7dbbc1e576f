/*
 * Immutable wrapper pairing a resource with its key, its flags and the engine to notify.
 * ResourceReference reads cacheable to decide whether the inner resource outlives the wrapper.
 */
package app.events;

import app.cache.Key;

/** Wraps a resource handed out by the engine, with whether it may stay in the memory cache. */
public final class EngineResource implements Resource {
    public final Resource resource;
    public final boolean cacheable;
    public final boolean recyclable;
    public final Key key;
    public final Engine engine;

    public EngineResource(Resource resource, boolean cacheable, boolean recyclable, Key key, Engine engine) {
        this.resource = resource;
        this.cacheable = cacheable;
        this.recyclable = recyclable;
        this.key = key;
        this.engine = engine;
    }
}
