// Stand-in for Guava's FutureCallback (renamed futures): a future's value or failure.
package futures;

public interface FutureListener {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
