// Stands in for the firebase_core Flutter plugin's pieces: the plugin, its pigeon options and initialize response.
package firebasecore

import android.content.Context
import firebaseapp.AppInstance

class CorePlugin(@JvmField val context: Context) {
    companion object {
        @JvmField
        val authDomains = HashMap<String, String>()
    }
}

class OptionsData(
    @JvmField val apiKey: String?,
    @JvmField val applicationId: String?,
    @JvmField val databaseUrl: String? = null,
    @JvmField val gcmSenderId: String? = null,
    @JvmField val projectId: String? = null,
    @JvmField val storageBucket: String? = null,
    @JvmField val trackingId: String? = null,
    @JvmField val authDomain: String? = null,
)

class InitializeResponse(@JvmField val name: String, @JvmField val options: OptionsData?)
