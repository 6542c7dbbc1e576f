// Stand-in for a renamed interface (ActivityResultCallback<Uri>).
package results;

public interface ResultCallback {
    void onUriResult(Object uri);
}
