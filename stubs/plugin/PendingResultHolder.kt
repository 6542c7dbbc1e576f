// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package plugin

import io.flutter.plugin.common.MethodChannel

/** Holds the method-call result still to be answered. */
class PendingResultHolder {
    @JvmField var pendingResult: MethodChannel.Result? = null
}
