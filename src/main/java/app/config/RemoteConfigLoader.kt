/*
 * load returns null whatever applicationId or forceRequery is, so callers must handle null.
 */
package app.config

/** Loads an app's remote settings. Offline: nothing is fetched, so there are none (null). */
object RemoteConfigLoader {
    @JvmStatic
    fun load(applicationId: String?, forceRequery: Boolean): ConfigResponse? = null
}
