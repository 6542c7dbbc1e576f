// Stands in for a shortened androidx.lifecycle LiveData: a the lock, f the pending value,
// k the not-set sentinel, h(value) sets the value.
package androidx.lifecycle;

public class A_2 {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f = k;
    public Object value;

    public void h(Object value) {
        // Only stores the value; LiveData.setValue also dispatches it to active observers.
        this.value = value;
    }
}
