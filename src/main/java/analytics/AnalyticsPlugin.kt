/*
 * A plugin holds an instance that holds a proxy, and the proxy is where user properties end up.
 */
package analytics

/** The Firebase Analytics Flutter plugin's handle on the analytics instance ([analytics].a is the measurement proxy). */
class AnalyticsPlugin {
    @JvmField val analytics = AnalyticsInstance()
}

class AnalyticsInstance {
    @JvmField val a = MeasurementProxy()
}

/** Keeps the user properties it is given (no analytics service runs here). */
class MeasurementProxy {
    val userProperties = LinkedHashMap<String?, String?>()

    fun zzk(origin: String?, name: String?, value: String?, force: Boolean) {
        // A repeated name overwrites its value but keeps the place where it was first added.
        userProperties[name] = value
    }
}
