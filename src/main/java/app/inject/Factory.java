/*
 * Supplier interface whose get returns an untyped Object, so callers cast the result.
 */
package app.inject;

/** Makes a new object on each call. */
public interface Factory {
    Object get();
}
