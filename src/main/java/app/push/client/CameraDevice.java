/*
 * Holds a camera's characteristics as a plain Object, fixed at construction, so one instance
 * describes one camera.
 */
package app.push.client;

/**
 * The camera a camera-plugin feature works on (the plugin's CameraProperties, merged into this
 * package): its CameraCharacteristics.
 */
public class CameraDevice {
    public final Object characteristics;

    public CameraDevice(Object characteristics) {
        this.characteristics = characteristics;
    }
}
