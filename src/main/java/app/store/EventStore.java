package app.store;

/** Where the events wait for upload. */
public interface EventStore {
}
