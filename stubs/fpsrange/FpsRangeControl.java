// Stand-in for the Flutter camera_android plugin's FpsRangeFeature (renamed fpsrange): the camera setting it holds.
package fpsrange;

import cameraprops.CameraProperties;

public class FpsRangeControl {
    public final CameraProperties properties;

    /**
     * No fps range is chosen here, unlike camera_android's FpsRangeFeature.
     */
    public FpsRangeControl(CameraProperties properties) {
        this.properties = properties;
    }
}
