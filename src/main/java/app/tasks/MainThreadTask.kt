/*
 * One Runnable whose kind picks the action; first and second are cast to the types that action
 * needs. Any other kind does nothing.
 */
package app.tasks

import android.app.Activity
import android.app.Application
import app.recreate.RecreateCallbacks

/** Main-thread steps of an activity recreation: 1 records the token, 2 unregisters the callbacks. */
class MainThreadTask(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // A first or second of the wrong type fails here with ClassCastException when the task
            // runs, not when it is built.
            1 -> (first as RecreateCallbacks).token = second
            2 -> (first as Application).unregisterActivityLifecycleCallbacks(second as Application.ActivityLifecycleCallbacks)
        }
    }
}
