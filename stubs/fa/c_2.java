// Stands in for a shrunk lazy holder (fa.c_2): its value.
package fa;

public class c_2 {
    public Object value;

    public c_2(Object value) {
        this.value = value;
    }
}
