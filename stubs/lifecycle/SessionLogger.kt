// Stands in for the Facebook SDK's SessionLogger (renamed lifecycle.SessionLogger): logs session activation and deactivation.
package lifecycle

import android.content.Context
import android.util.Log
import session.AppSession

object SessionLogger {
    @JvmStatic
    fun logActivation(context: Context, activityName: String, sourceInfo: Any?) {
        // Writes logcat only; the Facebook SDK records an app-activation event.
        Log.d("SessionLogger", "activate $activityName source=$sourceInfo")
    }

    @JvmStatic
    fun logDeactivation(activityName: String, session: AppSession?, sourceInfo: Any?) {
        Log.d("SessionLogger", "deactivate $activityName interruptions=${session?.interruptionCount} source=$sourceInfo")
    }
}
