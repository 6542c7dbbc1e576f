// Stands in for a renamed component holder.
package binding;

public class Holder {
    public Object component;
}
