// Stand-in for the Flutter embedding's FlutterActivityAndFragmentDelegate: the engine logic that
// FlutterActivity and FlutterFragmentActivity share (create or take the engine, configure it,
// attach the activity, forward results, detach and destroy). No Flutter UI is drawn.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import io.flutter.embedding.engine.FlutterEngine;

final class FlutterActivityAndFragmentDelegate {
    /** The activity side the delegate calls back. */
    interface Host {
        FlutterEngine provideFlutterEngine(Context context);

        void configureFlutterEngine(FlutterEngine flutterEngine);

        void cleanUpFlutterEngine(FlutterEngine flutterEngine);
    }

    private final Activity activity;
    private final Host host;
    private FlutterEngine flutterEngine;
    private boolean ownsEngine;

    FlutterActivityAndFragmentDelegate(Activity activity, Host host) {
        this.activity = activity;
        this.host = host;
    }

    void onCreate() {
        // Only the host's engine or a new one is used here, while Flutter's delegate first tries a
        // cached engine id from FlutterEngineCache.
        flutterEngine = host.provideFlutterEngine(activity);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(activity);
            ownsEngine = true;
        }
        host.configureFlutterEngine(flutterEngine);
        flutterEngine.getActivityControlSurface().attachToActivity(activity);
        FrameLayout flutterView = new FrameLayout(activity);
        flutterView.addView(new FlutterSurfaceView(activity));
        activity.setContentView(flutterView);
    }

    FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
        }
    }

    void sendBackGesture(String method, Object arguments) {
        if (flutterEngine != null) {
            ((io.flutter.plugin.common.MethodChannel) flutterEngine.getBackGestureChannel().getTarget()).invokeMethod(method, arguments);
        }
    }

    void onDestroy() {
        if (flutterEngine != null) {
            host.cleanUpFlutterEngine(flutterEngine);
            // This always detaches fully, even on a configuration change, where Flutter's delegate
            // calls detachFromActivityForConfigChanges instead.
            flutterEngine.getActivityControlSurface().detachFromActivity();
            if (ownsEngine) {
                flutterEngine.destroy();
            }
            flutterEngine = null;
        }
    }
}
