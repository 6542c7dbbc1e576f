// Stand-in for the Flutter camera_android plugin's DartMessenger (camera events to Dart).
package messaging;

public interface CameraMessenger {}
