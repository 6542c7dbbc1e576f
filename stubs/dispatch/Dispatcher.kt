// Stands in for a library call dispatcher: hands the request and its reply callback to the target.
package dispatch

import reply.ReplyCallback

class Request(@JvmField val payload: Any? = null)

open class Dispatcher {
    val dispatched = ArrayList<Triple<Any?, Request, ReplyCallback>>()

    open fun dispatch(target: Any?, request: Request, callback: ReplyCallback) {
        dispatched.add(Triple(target, request, callback))
    }
}
