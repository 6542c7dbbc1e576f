// Stand-in for a pair of ints (app package "common"): used as the Flutter text input target (kind, id) and as item position info.
package common;

public class IntPair {

    public final int first;
    public final int second;

    /**
     * Both ints are stored as given; being final, neither can change after construction.
     */
    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
