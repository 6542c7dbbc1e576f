// Stands in for a shortened androidx.fragment piece: L its view, f() starts its postponed work.
package androidx.fragment.app;

public class y_2 {
    public Object L;
    public int started;

    public void f() {
        started++;
    }
}
