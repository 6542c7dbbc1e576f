// Stand-in for the Flutter camera_android plugin's FocusPointFeature (renamed focuspoint): its point is mapped with the sensor orientation.
package focuspoint;

import cameraprops.CameraProperties;
import sensororientation.SensorOrientationControl;

public class FocusPointControl {
    public final CameraProperties properties;
    public final SensorOrientationControl sensorOrientation;

    public FocusPointControl(CameraProperties properties, SensorOrientationControl sensorOrientation) {
        this.properties = properties;
        this.sensorOrientation = sensorOrientation;
    }
}
