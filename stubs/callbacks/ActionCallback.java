// Stand-in for a renamed Play services interface (RemoteCall): runs a call on a client and completes its result.
package callbacks;

public interface ActionCallback {
    void accept(Object client, Object result);
}
