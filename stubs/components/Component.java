// Stands in for Firebase's Component (renamed components.Component): the factory that builds its instance.
package components;

public class Component {
    public final ComponentFactory factory;

    public Component(ComponentFactory factory) {
        this.factory = factory;
    }
}
