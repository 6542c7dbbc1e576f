package v0;

/** Stands in for the shortened media3 ListenerSet.Event: invoked with each listener. */
public interface k<T> {
    void invoke(T listener);
}
