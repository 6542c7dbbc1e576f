/*
 * Running it reports the item to the session's listener with attempt plus one and false, so
 * attempt 2 reports 3.
 */
package app.dispatch

import model.UploadItem
import upload.UploadSession

/** Queued when no network is up: tries the upload of [item] again at [attempt] (RetryJob kind 1). */
class UploadTask(val session: UploadSession, val item: UploadItem, val attempt: Int) : Runnable {
    override fun run() {
        session.listener.onFinished(item, attempt + 1, false)
    }
}
