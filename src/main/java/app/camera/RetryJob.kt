/*
 * Runs one of two callbacks picked by kind. Kind 0 applies the answer to a frame privilege check:
 * need true selects the frame, false opens purchase, and null shows a request-failed toast in
 * Chinese or English. Kind 1 retries an upload and reuses the generation field as the attempt
 * number.
 */
package app.camera

import android.content.Context
import android.net.ConnectivityManager
import app.dispatch.UploadTask
import app.log.NativePageHost
import model.UploadItem
import queue.QueueException
import upload.UploadSession

internal class RetryJob private constructor(
    private val kind: Int,
    private val generation: Int,
    private val owner: Any,
    private val item: Any? = null,
    private val arg: Any? = null
) : Runnable {
    constructor(
        epoch: Int,
        self: CameraPage,
        requestId: String,
        need: Boolean?
    ) : this(0, epoch, self, requestId, need)

    constructor(
        self: UploadSession,
        item: UploadItem,
        attempt: Int,
        callback: Runnable
    ) : this(1, attempt, self, item, callback)

    override fun run() {
        when (kind) {
            0 -> {
                val self = owner as CameraPage
                val requestId = item as String
                val need = arg as Boolean?
                if (generation != self.frameRequestSeq || self.uiState.isCapturing) return
                val host = self.sessionHost.host as NativePageHost
                // It is also dropped once the page is no longer registered with the host, the
                // frame is unknown, or the frame needs no privilege.
                if (host.pages[self.sessionId] == null) return
                val frame = self.borderManager.findBorder(requestId) ?: return
                if (!frame.needPrivilege) return
                when (need) {
                    true -> self.selectFrame(requestId, true)
                    false -> self.openPurchase()
                    null -> self.showToast(
                        if (LocaleUtil.isChinese) "请求失败，请稍后重试" else "Request failed. Please try again later"
                    )
                }
            }
            else -> {
                val self = owner as UploadSession
                val item = item as UploadItem
                val attempt = generation
                val callback = arg as Runnable
                try {
                    self.scheduler.enqueue(io.sentry.cache.a_2(self.store, 5))
                    val info =
                        (self.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                    // With a connected network the upload starts now; otherwise an UploadTask is
                    // queued on the scheduler.
                    if (info?.isConnected == true) {
                        self.start(item, attempt)
                    } else {
                        self.scheduler.enqueue(UploadTask(self, item, attempt))
                    }
                } catch (error: QueueException) {
                    // A QueueException ends the item as failed, with the attempt count raised by
                    // one; callback.run in finally runs whatever the outcome.
                    self.listener.onFinished(item, attempt + 1, false)
                } finally {
                    callback.run()
                }
            }
        }
    }
}
