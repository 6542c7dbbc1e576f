// Stands in for a shrunk (R8-renamed) piece of the bundled media library: the exporter's state machine.
package I1;

public class c0_2 {
    public static class Source {
        public int q;
    }

    public final ProgressState n;
    public RenderContext q;
    public Source p;
    public Object o;
    public int s;

    public c0_2(ProgressState n, RenderContext q, Source p) {
        this.n = n;
        this.q = q;
        this.p = p;
    }

    public static void a(c0_2 exporter) {
    }
}
