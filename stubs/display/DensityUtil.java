// Stands in for a renamed library class (display.DensityUtil) whose name tags a key-fetch log line.
package display;

public final class DensityUtil {
    private DensityUtil() {}
}
