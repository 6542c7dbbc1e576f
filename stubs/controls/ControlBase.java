// Stand-in for the Flutter camera_android plugin's CameraFeature base (renamed controls): holds the camera and writes its setting into a request.
package controls;

import android.hardware.camera2.CaptureRequest;
import app.push.client.CameraDevice;

public abstract class ControlBase {
    public final CameraDevice camera;

    public ControlBase(CameraDevice camera) {
        this.camera = camera;
    }

    /** Writes this feature's setting into the request builder. */
    public abstract void a(CaptureRequest.Builder builder);
}
