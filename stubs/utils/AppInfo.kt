// Stands in for the Facebook SDK's app-info helper (the app's label).
package utils

import android.content.Context

object AppInfo {
    @JvmStatic
    fun appName(context: Context): Any = context.applicationInfo.loadLabel(context.packageManager).toString()
}
