/*
 * Provides one shared instance through INSTANCE; the class holds no data.
 */
package app.camera;

public final class DefaultHolder {
    public static final DefaultHolder INSTANCE = new DefaultHolder();

    public DefaultHolder() {
    }
}
