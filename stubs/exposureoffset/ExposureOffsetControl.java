// Stand-in for the Flutter camera_android plugin's ExposureOffsetFeature (renamed exposureoffset): the camera setting it holds.
package exposureoffset;

import cameraprops.CameraProperties;

public class ExposureOffsetControl {
    public final CameraProperties properties;
    public double exposureOffset;

    public ExposureOffsetControl(CameraProperties properties) {
        this.properties = properties;
    }
}
