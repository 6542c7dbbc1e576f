// Stand-in for a renamed class: one side segment of a layout spec.
package geometry;

public class Segment {}
