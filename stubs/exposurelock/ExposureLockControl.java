// Stand-in for the Flutter camera_android plugin's ExposureLockFeature (renamed exposurelock): the camera setting it holds.
package exposurelock;

import cameraprops.CameraProperties;

public class ExposureLockControl {
    public final CameraProperties properties;
    public int exposureMode;

    public ExposureLockControl(CameraProperties properties) {
        this.properties = properties;
    }
}
