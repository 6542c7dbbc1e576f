// Stands in for webview_flutter_android's pigeon pieces: a client proxy with its API registrar and the reply adapters.
package webview

import io.flutter.plugin.common.BasicMessageChannel

class ProxyApi(@JvmField val registrar: Any?)

class ClientProxy(@JvmField val api: ProxyApi)

/** Passes a pigeon reply on to the completion callback as a Result. */
open class ReplyHandler(@JvmField val callback: (Result<Unit>) -> Unit, @JvmField val kind: Int) : BasicMessageChannel.Reply<Any?> {
    /**
     * Non-list replies succeed here; pigeon's generated code fails them as connection errors.
     */
    override fun reply(reply: Any?) {
        val list = reply as? List<*>
        if (list != null && list.size > 1) {
            callback(Result.failure(IllegalStateException("${list[0]}: ${list[1]}")))
        } else {
            callback(Result.success(Unit))
        }
    }
}

class ReplyForwarder(callback: (Result<Unit>) -> Unit, kind: Int) : ReplyHandler(callback, kind)
