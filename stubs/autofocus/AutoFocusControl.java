// Stand-in for the Flutter camera_android plugin's AutoFocusFeature (renamed autofocus): the camera setting it holds.
package autofocus;

import cameraprops.CameraProperties;

public class AutoFocusControl {
    public final CameraProperties properties;
    public final boolean recordingVideo;

    public AutoFocusControl(CameraProperties properties, boolean recordingVideo) {
        this.properties = properties;
        this.recordingVideo = recordingVideo;
    }
}
