/*
 * Subclasses pass their owner to the constructor, and after that it is fixed and untyped.
 */
package app.device;

/** Base of the connection handlers: holds its owner. */
public abstract class BaseHandler {
    public final Object owner;

    protected BaseHandler(Object owner) {
        this.owner = owner;
    }
}
