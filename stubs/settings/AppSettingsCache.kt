// Stands in for the Facebook SDK's FetchedAppSettingsManager (renamed settings.AppSettingsCache): settings fetched per app id (none offline).
package settings

object AppSettingsCache {
    class AppSettings(@JvmField val sessionTimeoutSeconds: Int)

    /** Offline nothing is fetched, so no app has settings. */
    @JvmStatic
    fun get(applicationId: String): AppSettings? = null
}
