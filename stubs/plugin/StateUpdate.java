// Stands in for a renamed plugin state update.
package plugin;

public class StateUpdate {
}
