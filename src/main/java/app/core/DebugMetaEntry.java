/*
 * Holds a PendingRequest and a name cast from a source object; a mismatched type throws
 * ClassCastException.
 */
package app.core;

public final class DebugMetaEntry
{
    public final PendingRequest debugMeta;
    public final String name;
    
    public DebugMetaEntry(final io.sentry.internal.debugmeta.c_2 source) {
        this.debugMeta = (PendingRequest) source.b;
        this.name = (String) source.c;
    }
}
