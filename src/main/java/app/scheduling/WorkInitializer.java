/*
 * An immutable bundle of the four collaborators upload work starts from, each fixed at
 * construction; nothing here checks them for null or starts any work.
 */
package app.scheduling;

import app.store.EventStore;
import app.sync.SynchronizationGuard;

import java.util.concurrent.Executor;

/** What the upload work starts with: its executor, the event store, the scheduler and the guard. */
public final class WorkInitializer {
    public final Executor executor;
    public final EventStore store;
    public final WorkScheduler scheduler;
    public final SynchronizationGuard guard;

    public WorkInitializer(Executor executor, EventStore store, WorkScheduler scheduler, SynchronizationGuard guard) {
        this.executor = executor;
        this.store = store;
        this.scheduler = scheduler;
        this.guard = guard;
    }
}
