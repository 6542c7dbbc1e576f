/*
 * Supplies one shared PrefsWriter instance, held in INSTANCE.
 */
package app.camera;

import app.state.PrefsWriter;

public final class IdleState extends PrefsWriter {
    public static final IdleState INSTANCE = new IdleState();

    public IdleState() {
    }
}
