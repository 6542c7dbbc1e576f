// Stands in for the Flutter camera plugin's session (renamed camera): its messenger and event sink.
package camera;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CameraSession {
    public static class Messenger {
        public Object handler = new Handler(Looper.getMainLooper());
        public final List<String> errors = new ArrayList<>();

        public void sendError(Object sink, String code, String message) {
            errors.add(code + ": " + message);
        }
    }

    public final Messenger messenger = new Messenger();
    public Object eventSink;
}
