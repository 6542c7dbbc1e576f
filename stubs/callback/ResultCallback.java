// Stands in for a network SDK's config-result listener.
package callback;

public interface ResultCallback<T> {
    void onResult(T result);
}
