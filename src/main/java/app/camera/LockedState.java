/*
 * One shared instance, held in INSTANCE, that the guidance tick assigns when a target locks.
 */
package app.camera;

import app.state.PrefsWriter;

public final class LockedState extends PrefsWriter {
    public static final LockedState INSTANCE = new LockedState();

    public LockedState() {
    }
}
