// Stand-in for a renamed interface (ActivityResultCallback<Uri>).
package results;

public interface ResultCallback {
    void onUriResult(Object uri);

    /** The permission handler's result role: the same single callback. */
    default void onResult(Object value) {
        onUriResult(value);
    }
}
