/*
 * Looks up, once per process, the private platform fields and methods that recreating an activity
 * by reflection needs, and supplies a lifecycle watcher for that activity. Field lookups throw
 * when a field is missing, so loading RecreateHelper fails there, while method lookups give null
 * instead.
 */
package app.recreate

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

/** Reflection handles for recreating an activity on old platforms (as androidx ActivityRecreator). */
object RecreateHelper {
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Null when the class cannot be loaded, which makes both stop methods null as well.
     */
    private val activityThread: Class<*>? = runCatching { Class.forName("android.app.ActivityThread") }.getOrNull()

    @JvmField val tokenField: Field = Activity::class.java.getDeclaredField("mToken").apply { isAccessible = true }
    @JvmField val activityThreadField: Field = Activity::class.java.getDeclaredField("mMainThread").apply { isAccessible = true }

    /**
     * The two stop lookups are independent; each is null where the platform lacks that signature,
     * so users must check both.
     */
    @JvmField val stopMethod: Method? = activityThread?.let {
        runCatching { it.getDeclaredMethod("performStopActivity", android.os.IBinder::class.java, Boolean::class.javaPrimitiveType, String::class.java) }.getOrNull()
    }
    @JvmField val legacyStopMethod: Method? = activityThread?.let {
        runCatching { it.getDeclaredMethod("performStopActivity", android.os.IBinder::class.java, Boolean::class.javaPrimitiveType) }.getOrNull()
    }
    /**
     * Never looked up, so it is always null.
     */
    @JvmField val relaunchMethod: Method? = null
}

/** Watches the activity being recreated. */
class RecreateCallbacks(@JvmField var activity: Activity?) : Application.ActivityLifecycleCallbacks {
    var started = false
    var destroyed = false
    var token: Any? = null

    override fun onActivityCreated(a: Activity, b: Bundle?) = Unit
    /**
     * Matches by identity, so another instance of the same activity class does not count.
     */
    override fun onActivityStarted(a: Activity) { if (a === activity) started = true }
    override fun onActivityResumed(a: Activity) = Unit
    override fun onActivityPaused(a: Activity) = Unit
    override fun onActivityStopped(a: Activity) = Unit
    override fun onActivitySaveInstanceState(a: Activity, b: Bundle) = Unit
    /**
     * Dropping the reference on destroy stops the callback from holding the destroyed activity.
     */
    override fun onActivityDestroyed(a: Activity) { if (a === activity) { activity = null; destroyed = true } }
}
