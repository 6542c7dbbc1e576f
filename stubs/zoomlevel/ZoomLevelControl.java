// Stand-in for the Flutter camera_android plugin's ZoomLevelFeature (renamed zoomlevel): the camera setting it holds.
package zoomlevel;

import cameraprops.CameraProperties;

public class ZoomLevelControl {
    public final CameraProperties properties;

    public ZoomLevelControl(CameraProperties properties) {
        // Unlike camera_android's ZoomLevelFeature, no zoom limits are read from the properties
        // here.
        this.properties = properties;
    }
}
