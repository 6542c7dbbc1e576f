// Stand-in for the Flutter camera_android plugin's CameraFeatureFactory (renamed camerafactory).
package camerafactory;

public interface ControlFactory {}
