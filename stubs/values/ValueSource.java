// Stands in for a renamed library value source (an editable state; passed along only).
package values;

public interface ValueSource {
}
