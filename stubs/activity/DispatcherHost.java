// Stands in for androidx OnBackPressedDispatcher (renamed): callbacks registered for the back invoker.
package activity;

import java.util.ArrayList;
import java.util.List;

public class DispatcherHost {
    public final List<DispatchCallback> observers = new ArrayList<>();

    public void addObserverForBackInvoker(DispatchCallback callback) {
        observers.add(callback);
    }
}
