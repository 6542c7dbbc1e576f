/*
 * Reads the device's Android id from secure settings and pairs it with the app's package name in a
 * new AppSettings. The id is null when the setting is absent.
 */
package app.settings

import android.content.Context
import android.provider.Settings

object SettingsFetcher {
    @JvmStatic
    fun fetch(context: Context): AppSettings? {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return AppSettings(androidId, context.packageName)
    }
}
