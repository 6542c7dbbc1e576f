// Stand-in for the Flutter embedding (no engine runs here): FlutterFragmentActivity, a FragmentActivity hosting a FlutterEngine
// (no Flutter UI is drawn), so fragments can be added to it. Shares FlutterActivity's engine logic through the delegate.
package io.flutter.embedding.android;

import androidx.fragment.app.FragmentActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterFragmentActivity extends FragmentActivity implements FlutterActivityAndFragmentDelegate.Host {

    private final FlutterActivityAndFragmentDelegate delegate = new FlutterActivityAndFragmentDelegate(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike Flutter's FlutterFragmentActivity, which creates a FlutterFragment in its own
        // container view here, this one adds no fragment or view and only calls the delegate.
        super.onCreate(savedInstanceState);
        delegate.onCreate();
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
        return delegate.getFlutterEngine();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    /** Back-gesture events (Android 14+) go to Dart over flutter/backgesture, as Flutter's BackGestureChannel sends them. */
    public void startBackGesture(android.window.BackEvent backEvent) {
        delegate.sendBackGesture("startBackGesture", app.fileio.SamplingContext.toMap(backEvent));
    }

    public void updateBackGestureProgress(android.window.BackEvent backEvent) {
        delegate.sendBackGesture("updateBackGestureProgress", app.fileio.SamplingContext.toMap(backEvent));
    }

    public void commitBackGesture() {
        delegate.sendBackGesture("commitBackGesture", null);
    }

    public void cancelBackGesture() {
        delegate.sendBackGesture("cancelBackGesture", null);
    }

    @Override
    protected void onDestroy() {
        delegate.onDestroy();
        super.onDestroy();
    }
}
