// Stand-in for a renamed measurement class: a component with its owner.
package base;

public class ComponentBase {
    public Object owner;
}
