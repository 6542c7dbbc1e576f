// Stands in for FirebaseApp / FirebaseOptions as the firebase_core plugin uses them: named app instances kept in memory.
package firebaseapp

import android.content.Context

class AppOptions(
    val applicationId: String?,
    val apiKey: String?,
    val databaseUrl: String?,
    val trackingId: String?,
    val gcmSenderId: String?,
    val storageBucket: String?,
    val projectId: String?,
)

class AppInstance(val context: Context, val name: String, val options: AppOptions) {
    companion object {
        val apps = LinkedHashMap<String, AppInstance>()

        /**
         * A name already in use returns the kept instance, unlike FirebaseApp, which throws
         * IllegalStateException.
         */
        @JvmStatic
        fun initialize(context: Context, name: String, options: AppOptions): AppInstance =
            synchronized(apps) { apps.getOrPut(name) { AppInstance(context, name, options) } }
    }
}
