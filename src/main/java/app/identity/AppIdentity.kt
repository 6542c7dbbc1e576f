/*
 * Reads the app id from the manifest meta-data under APP_ID_KEY.
 */
package app.identity

import android.content.Context
import android.content.pm.PackageManager

/** The app id events are sent under: the manifest's app-id meta-data, else the package name. */
object AppIdentity {
    const val APP_ID_KEY = "com.facebook.sdk.ApplicationId"

    @JvmStatic
    fun getAppId(context: Context): String? {
        val meta = try {
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        // Missing meta-data, a missing key and a failed package lookup all end here, so the result
        // is the package name whenever no id is stored.
        return meta?.getString(APP_ID_KEY) ?: context.packageName
    }
}
