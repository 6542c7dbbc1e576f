package app.sync;

/** Runs a unit of work under the store's lock. */
public interface SynchronizationGuard {
}
