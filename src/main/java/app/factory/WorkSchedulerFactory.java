/*
 * Returns the scheduler untyped, so callers cast the result themselves.
 */
package app.factory;

/** Supplies the work scheduler. */
public interface WorkSchedulerFactory {
    Object get();
}
