// Stand-in for a shrunk media3 listener registration: holds the listener.
package player;

public class Subscription {
    public final Object listener;

    public Subscription(Object listener) {
        this.listener = listener;
    }
}
