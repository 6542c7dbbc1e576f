// Stands in for the firebase_core plugin's job that answers an initialized app with its response.
package firebasetasks

import com.google.android.gms.tasks.TaskCompletionSource
import firebaseapp.AppInstance
import firebasecore.CorePlugin
import firebasecore.InitializeResponse
import firebasecore.OptionsData

class AppResponseTask(
    private val plugin: CorePlugin,
    private val app: AppInstance,
    private val source: TaskCompletionSource<InitializeResponse>,
) : Runnable {
    override fun run() {
        val o = app.options
        // authDomain stays null here, while firebase_core fills it from the stored auth domains.
        source.setResult(InitializeResponse(app.name, OptionsData(o.apiKey, o.applicationId, o.databaseUrl, o.gcmSenderId, o.projectId, o.storageBucket, o.trackingId)))
    }
}
