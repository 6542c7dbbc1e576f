/*
 * Registered with a reference queue, so after the wrapper is collected this reference can be
 * polled and its retained resource handed back. Non-cacheable referents leave resource null.
 */
package app.events;

import app.cache.Key;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weak reference to an active resource; a cacheable one keeps its inner resource (retained) so
 * it can go back to the engine once the wrapper is collected.
 */
public final class ResourceReference extends WeakReference<EngineResource> {
    public final Key key;
    public final boolean retained;
    public Resource resource;

    public ResourceReference(Key key, EngineResource referent, ReferenceQueue queue) {
        super(referent, queue);
        this.key = key;
        this.retained = referent.cacheable;
        this.resource = referent.cacheable ? referent.resource : null;
    }
}
