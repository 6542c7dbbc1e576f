// Stands in for a library reply callback.
package reply

interface ReplyCallback {
    fun onReply(value: Any?)
}
