// Stand-in for a renamed class: one edge of a layout spec.
package layout;

public class LayoutEdge {}
