/*
 * Bundles a plugin handler and Android context with a type-0 asset-resolving ContinuationTask.
 */
package app.ui

import Ca.g0_2
import android.content.Context
import firebase.pigeon.PluginHandler

class AppBridge(
    val env: PluginHandler,
    val context: Context
) : AssetSource {
    val loader = ContinuationTask(this, 0)
    val store = g0_2()
}
