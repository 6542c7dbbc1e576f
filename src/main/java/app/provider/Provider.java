/*
 * A one-method supplier; each implementer decides what get returns.
 */
package app.provider;

/** Supplies an object. */
public interface Provider {
    Object get();
}
