// Stand-in for the Flutter camera_android plugin's CameraProperties (renamed cameraprops).
package cameraprops;

public interface CameraProperties {
    String getCameraName();
}
