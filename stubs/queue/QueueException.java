// Stands in for the shortened Google datatransport SynchronizationException (a guarded section failed).
package queue;

public class QueueException extends RuntimeException {
    public QueueException(String message) {
        super(message);
    }
}
