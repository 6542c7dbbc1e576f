/*
 * A one-argument function whose kind picks its behaviour. Kinds 0 and 1 post a runnable built from
 * the argument to the host's main handler. Any other kind copies cursor columns into three
 * captured string refs.
 */
package app.log

import android.database.Cursor
import app.camera2.BlurPreviewView
import app.camera2.LutPreviewRenderer
import app.camera2.VisitedHistoryRunnable
import app.dispatch.CallbackDispatch
import app.format.IndexedFormatter
import kotlin.jvm.internal.Ref

class DispatchAction(
    val host: Any,
    val value: Any,
    val callback: Any,
    val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            // The argument is taken as the Result to deliver, together with the string value and
            // the formatter.
            0 -> (host as NativePageHost).mainHandler.post(
                CallbackDispatch(
                    host,
                    value as String,
                    p1 as Result<Any>,
                    callback as IndexedFormatter,
                ),
            )

            1 -> (host as BlurPreviewView).mainHandler.post(
                VisitedHistoryRunnable(
                    0,
                    host,
                    value as LutPreviewRenderer,
                    callback as (Any?) -> Unit,
                    p1 as Boolean,
                ),
            )

            else -> {
                // Captured string holders for the bucket id, row id and mime type
                host as Ref.ObjectRef<String>
                value as Ref.ObjectRef<String>
                callback as Ref.ObjectRef<String>
                p1 as Cursor
                // When a column reads null, the bucket id becomes empty while the id and mime type
                // keep their previous values.
                host.element = p1.readColumn("bucket_id") ?: ""
                value.element = p1.readColumn("_id") ?: value.element
                callback.element = p1.readColumn("mime_type") ?: callback.element
            }
        }
    }
}
