// Stand-in for a renamed class: four segments, two edges and options.
package layout;

import config.Options;
import geometry.Segment;

public class LayoutSpec {
    public final Segment top;
    public final Segment right;
    public final Segment bottom;
    public final Segment left;
    public final LayoutEdge start;
    public final LayoutEdge end;
    public final Options options;

    public LayoutSpec(Segment top, Segment right, Segment bottom, Segment left, LayoutEdge start, LayoutEdge end, Options options) {
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
        this.start = start;
        this.end = end;
        this.options = options;
    }
}
