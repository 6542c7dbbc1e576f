// Stands in for a renamed library listener interface (no members are called).
package events;

public interface EventListener {
}
