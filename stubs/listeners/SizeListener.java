// Stands in for a renamed size callback (listeners.SizeListener): hears a new size.
package listeners;

public interface SizeListener {
    void applySize(Object size);
}
