/*
 * Declares the callback shapes the camera page's bridge calls use, plus two small helpers. One is
 * a channel that owns the main-thread Handler results are relayed on; the other is a Runnable
 * wrapper that tags a relay task with an int kind.
 */
package app.camera

import android.os.Handler
import android.os.Looper
import nativebridge.MembershipStatusResult

/** Receives an image upload's (imageUrl, imageKey). */
typealias ImageUploadCallback = (Result<Pair<String, String>>) -> Unit

/** Receives the membership status. */
typealias MembershipCallback = (Result<MembershipStatusResult>) -> Unit

/** Receives whether a privileged border may be used (null when unknown). */
typealias CanUseCallback = (Boolean?) -> Unit

/** A failed borders request, with the bridge's error code. */
class BordersRequestException(val code: String, message: String) : Exception(message)

/** The camera page's channel side: results are relayed on its main handler. */
class CameraChannel(@JvmField val mainHandler: Handler = Handler(Looper.getMainLooper())) {
    val results = ArrayList<Result<*>>()
}

/** Runs a relay task (kind tags the caller). */
class RunnableAdapter(@JvmField val task: Runnable, @JvmField val kind: Int) : Runnable {
    /**
     * Runs the wrapped task directly; kind is not read here.
     */
    override fun run() = task.run()
}
