/*
 * Both fields are final, so the owner and the outcome it reports are fixed when the callback is
 * made.
 */
package app.core;

/**
 * A callback bound to its owner; success tells which of the owner's two outcomes it reports.
 */
public final class BoundCallback {
    public final Object owner;
    public final boolean success;

    public BoundCallback(Object owner, boolean success) {
        this.owner = owner;
        this.success = success;
    }
}
