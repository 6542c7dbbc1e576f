// Stands in for the Facebook SDK's FetchedAppSettingsManager (renamed settings.AppSettingsCache): settings fetched per app id (none offline).
package settings

object AppSettingsCache {
    class AppSettings(@JvmField val sessionTimeoutSeconds: Int)

    private val settings = HashMap<String, AppSettings>()

    @JvmStatic
    fun get(applicationId: String): AppSettings? = settings[applicationId]

    @JvmStatic
    fun put(applicationId: String, value: AppSettings) {
        settings[applicationId] = value
    }
}
