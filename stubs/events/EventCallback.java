// Stand-in for a renamed callback interface (shortened package "events"): told when work has finished.
package events;

public interface EventCallback {
    void onFinished();
}
