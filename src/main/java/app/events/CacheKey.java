/*
 * Immutable key that keeps the requested model by reference.
 */
package app.events;

import keys.DataKey;

/** The key a load was asked for (Glide's original key). */
public class CacheKey implements DataKey {
    public final Object model;

    public CacheKey(Object model) {
        this.model = model;
    }
}
