// Stand-in for the Flutter embedding (no engine runs here): FlutterSurfaceView, the SurfaceView Flutter renders into.
package io.flutter.embedding.android;

import android.content.Context;
import android.view.SurfaceView;

public class FlutterSurfaceView extends SurfaceView {
    public FlutterSurfaceView(Context context) {
        // Only builds the SurfaceView; Flutter's also registers surface-holder callbacks.
        super(context);
    }
}
