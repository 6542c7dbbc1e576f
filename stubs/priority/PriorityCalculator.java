// Stand-in for a ZXing format switch map (renamed): a format id to its writer slot (the id itself).
package priority;

public final class PriorityCalculator {
    public static int classify(int format) {
        return format;
    }
}
