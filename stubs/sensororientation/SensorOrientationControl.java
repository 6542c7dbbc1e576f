// Stand-in for the Flutter camera_android plugin's SensorOrientationFeature (renamed sensororientation).
package sensororientation;

import android.app.Activity;
import cameraprops.CameraProperties;
import messaging.CameraMessenger;

public class SensorOrientationControl {
    public final CameraProperties properties;
    public final Activity activity;
    public final CameraMessenger messenger;

    /**
     * Only stores its arguments; the plugin's constructor also creates and starts a
     * device-orientation manager.
     */
    public SensorOrientationControl(CameraProperties properties, Activity activity, CameraMessenger messenger) {
        this.properties = properties;
        this.activity = activity;
        this.messenger = messenger;
    }
}
