// Stands in for the pigeon reply (BasicMessageChannel.Reply) that a ResultForwarder delivers to.
package client;

public interface ResultReceiver {
    void deliver(Object value);
}
