// Stand-in for the Flutter embedding (no engine runs here): ActivityControlSurface, where the host activity attaches to the engine and forwards its callbacks.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * Omits Flutter's new-intent, user-leave-hint and instance-state callbacks.
 */
public interface ActivityControlSurface {

    /** After detachFromActivityForConfigChanges, ActivityAware plugins are reattached rather than attached. */
    void attachToActivity(Activity activity);

    void detachFromActivityForConfigChanges();

    void detachFromActivity();

    /** Calls every permission listener; true if any handled the request. */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /** Calls every activity-result listener; true if any handled the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
