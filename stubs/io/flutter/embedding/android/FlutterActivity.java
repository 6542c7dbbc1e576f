// Stand-in for the Flutter embedding (no engine runs here): FlutterActivity, an activity hosting a FlutterEngine (no Flutter UI is drawn).
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {

    private FlutterEngine flutterEngine;
    private boolean ownsEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = provideFlutterEngine(this);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
            ownsEngine = true;
        }
        configureFlutterEngine(flutterEngine);
        flutterEngine.getActivityControlSurface().attachToActivity(this);
        FrameLayout flutterView = new FrameLayout(this);
        flutterView.addView(new FlutterSurfaceView(this));
        setContentView(flutterView);
    }

    /** An engine to use instead of a new one; null (the default) makes a new engine. */
    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    /** Registers plugins and channels on the engine; called before the activity attaches. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {}

    /** Called before the activity detaches from the engine in onDestroy. */
    public void cleanUpFlutterEngine(FlutterEngine flutterEngine) {}

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Back-gesture events (Android 14+) go to Dart over flutter/backgesture, as Flutter's BackGestureChannel sends them. */
    public void startBackGesture(android.window.BackEvent backEvent) {
        sendBackGesture("startBackGesture", app.fileio.SamplingContext.toMap(backEvent));
    }

    public void updateBackGestureProgress(android.window.BackEvent backEvent) {
        sendBackGesture("updateBackGestureProgress", app.fileio.SamplingContext.toMap(backEvent));
    }

    public void commitBackGesture() {
        sendBackGesture("commitBackGesture", null);
    }

    public void cancelBackGesture() {
        sendBackGesture("cancelBackGesture", null);
    }

    private void sendBackGesture(String method, Object arguments) {
        if (flutterEngine != null) {
            ((io.flutter.plugin.common.MethodChannel) flutterEngine.getBackGestureChannel().getTarget()).invokeMethod(method, arguments);
        }
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            cleanUpFlutterEngine(flutterEngine);
            flutterEngine.getActivityControlSurface().detachFromActivity();
            if (ownsEngine) {
                flutterEngine.destroy();
            }
            flutterEngine = null;
        }
        super.onDestroy();
    }
}
