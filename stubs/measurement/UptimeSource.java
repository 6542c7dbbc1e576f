// Stand-in for the data transport runtime's UptimeClock (renamed measurement): the elapsed realtime.
package measurement;

public class UptimeSource {
    public final int kind;

    public UptimeSource(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return android.os.SystemClock.elapsedRealtime();
    }
}
