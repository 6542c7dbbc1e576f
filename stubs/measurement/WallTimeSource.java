// Stand-in for the data transport runtime's WallTimeClock (renamed measurement): the wall-clock time.
package measurement;

public class WallTimeSource {
    public final int kind;

    public WallTimeSource(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return System.currentTimeMillis();
    }
}
