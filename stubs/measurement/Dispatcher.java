// Stand-in for a renamed measurement class: the log dispatcher of a component.
package measurement;

import base.ComponentBase;
import java.util.HashMap;
import java.util.Map;

public class Dispatcher extends ComponentBase {
    public final Map<String, Object> eventScripts = new HashMap<>();

    public Dispatcher() {
    }

    public Dispatcher(Object owner) {
        this.owner = owner;
    }
}
