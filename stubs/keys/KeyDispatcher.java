// Stands in for the Flutter key-event dispatcher (renamed keys).
package keys;

import android.view.KeyEvent;

public interface KeyDispatcher {
    void dispatchUnhandled(KeyEvent event);
}
