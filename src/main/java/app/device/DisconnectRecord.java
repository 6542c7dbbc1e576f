/*
 * A plain mutable holder with public fields and no behavior. Fields its filler leaves unset keep
 * Java defaults of 0 and null.
 */
package app.device;

/** One disconnect statistic of the push client, as DispatchRunnable2 kind 4 fills it. */
public final class DisconnectRecord {
    public int type;
    public String label;
    public int count;
    public int status;
    public String source;
    public String processInfo;
    public String current;
    public String extra;
    public String shared;
    public long lastConnectTime;
    public long endTime;
    public long elapsed;
    public long offset;
    public int key;
    public int state;
    public int sdkVersion;
    public int flag;
}
