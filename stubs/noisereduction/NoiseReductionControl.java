// Stand-in for the Flutter camera_android plugin's NoiseReductionFeature (renamed noisereduction): the camera setting it holds.
package noisereduction;

import cameraprops.CameraProperties;

public class NoiseReductionControl {
    public final CameraProperties properties;

    public NoiseReductionControl(CameraProperties properties) {
        this.properties = properties;
    }
}
