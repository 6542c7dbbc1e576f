// Stands in for ExoPlayer's MediaMetricsListener.PendingFormatUpdate (renamed support.ValueHolder): a value
// with its code (selection reason) and the session it belongs to (extra).
package support;

public class ValueHolder {
    public final Object value;
    public final int code;
    public final Object extra;
    public final int kind;

    public ValueHolder(Object value, int code, Object extra, int kind) {
        this.value = value;
        this.code = code;
        this.extra = extra;
        this.kind = kind;
    }
}
