// Stands in for a renamed IPC message dispatcher: hands envelopes to its handler and receiver.
package dispatch;

public abstract class MessageDispatcher {
    public interface Receiver {
        void receive(IpcEnvelope envelope);
    }

    public Receiver receiver;

    public abstract void dispatch(IpcEnvelope envelope);
}
