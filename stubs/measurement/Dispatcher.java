// Stand-in for a renamed measurement class: the log dispatcher of a component.
package measurement;

import base.ComponentBase;

public class Dispatcher extends ComponentBase {
    public Dispatcher(Object owner) {
        this.owner = owner;
    }
}
