/*
 * Immutable holder for one utdid string, set once in the constructor.
 */
package app.identity;

/**
 * A device id (utdid) and where it came from.
 */
public final class UtdidInfo {
    public final String utdid;

    public UtdidInfo(String utdid) {
        this.utdid = utdid;
    }
}
