// Stands in for a renamed value holder.
package content;

public class ValueHolder {
    public Object value;
}
