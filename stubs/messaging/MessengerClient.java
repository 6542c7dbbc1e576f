// Stand-in for a renamed library event listener interface.
package messaging;

public interface MessengerClient {
    void onEvent(int id, Object payload);
}
