// Stands in for a renamed activity-result callback marker (no members are called).
package support;

public interface Callback {
}
