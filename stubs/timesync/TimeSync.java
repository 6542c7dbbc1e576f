// Stand-in for a renamed media3 class (SntpClient): the process's server-clock offset, read under lock.
package timesync;

public final class TimeSync {
    public static final Object lock = new Object();
    public static boolean initialized;
    public static long offsetMs;

    private TimeSync() {}
}
