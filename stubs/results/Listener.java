// Stand-in for a renamed interface (ActivityResultCallback of the billing proxy).
package results;

public interface Listener {
    void handleOfferResult(Object result);
}
