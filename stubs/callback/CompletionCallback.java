// Stands in for a renamed completion callback.
package callback;

public interface CompletionCallback {
    void onComplete(Object result);
}
