/*
 * An immutable wrapper around one reply value, which may be null.
 */
package app.plugin;

/** A plugin reply handed on by ReportResultHandler (mode 1): the raw result value. */
public final class PluginReply {
    public final Object value;

    public PluginReply(Object value) {
        this.value = value;
    }
}
