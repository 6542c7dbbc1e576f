// Stand-in for the Flutter camera_android plugin's FlashFeature (renamed flash): the camera setting it holds.
package flash;

import cameraprops.CameraProperties;

public class FlashControl {
    public final CameraProperties properties;
    public int flashMode;

    public FlashControl(CameraProperties properties) {
        this.properties = properties;
    }
}
