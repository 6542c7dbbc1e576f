/*
 * Single action that MainThreadCallback runs from a message's obj.
 */
package app.events;

public interface QueuedAction {
    void execute();
}
