// Stand-in for the Flutter camera_android plugin's ExposurePointFeature (renamed exposurepoint): its point is mapped with the sensor orientation.
package exposurepoint;

import cameraprops.CameraProperties;
import sensororientation.SensorOrientationControl;

public class ExposurePointControl {
    public final CameraProperties properties;
    public final SensorOrientationControl sensorOrientation;

    public ExposurePointControl(CameraProperties properties, SensorOrientationControl sensorOrientation) {
        this.properties = properties;
        this.sensorOrientation = sensorOrientation;
    }
}
