// Stand-in for a renamed interface: builds an object.
package factory;

public interface Creator {
    Object build();
}
