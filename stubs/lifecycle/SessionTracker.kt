// Stands in for the Facebook SDK's ActivityLifecycleTracker state (renamed lifecycle.SessionTracker): the current session and its source.
package lifecycle

import session.AppSession

object SessionTracker {
    @JvmStatic
    var currentSession: AppSession? = null

    @JvmStatic
    var sourceInfo: Any? = null
}
