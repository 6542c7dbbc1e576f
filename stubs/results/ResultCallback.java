// Stand-in for a renamed interface (ActivityResultCallback<Uri>).
package results;

import androidx.activity.result.ActivityResultCallback;

public interface ResultCallback extends ActivityResultCallback<Object> {
    void onUriResult(Object uri);

    /** The permission handler's result role: the same single callback. */
    default void onResult(Object value) {
        onUriResult(value);
    }

    /** As an activity-result callback (a single-pick contract's Uri or null). */
    @Override
    default void onActivityResult(Object result) {
        onUriResult(result);
    }
}
