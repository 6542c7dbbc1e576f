/*
 * Runs one of two unrelated posted actions chosen by kind. Any nonzero kind forwards a WebView
 * doUpdateVisitedHistory event to Flutter over the webview_flutter pigeon message channel. It
 * sends client, view, url and flag, in that order. Kind 0 delivers the flag as a boolean result to
 * a preview callback.
 */
package app.camera2

import android.webkit.WebView
import app.device.ChannelTask
import callbacks.CompletionCallback as IndexedFormatter
import com.xiaomi.push.service.Y
import io.flutter.plugin.common.BinaryMessenger
import webview.ReplyForwarder as UpdateVisitedHistoryCallback
import webview.ClientProxy as WebViewClientApi

class VisitedHistoryRunnable(
        private val kind: Int,
        private val host: Any?,
        private val target: Any?,
        private val value: Any?,
        private val flag: Boolean,
) : Runnable {
        override fun run() {
                if (kind != 0) {
                        val client = host as WebViewClientApi
                        val view = target as WebView
                        val url = value as String
                        val api = client.api
                        val reply = IndexedFormatter(25)
                        val registrar = api.registrar as Y
                        val messenger = registrar.b as BinaryMessenger
                        val codec = registrar.p()
                        val channel = ChannelTask(
                                messenger,
                                "dev.flutter.pigeon.webview_flutter_android.WebViewClient.doUpdateVisitedHistory",
                                codec,
                                null,
                                13,
                        )
                        channel.send(listOf(client, view, url, flag), UpdateVisitedHistoryCallback(reply, 5))
                } else {
                        val view = host as BlurPreviewView
                        val r = target as LutPreviewRenderer
                        @Suppress("UNCHECKED_CAST")
                        val cb = value as ((Boolean) -> Unit)?
                        if (!view.released && view.renderer === r) cb?.invoke(flag)
                }
        }
}
