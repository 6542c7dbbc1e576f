// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package H0

/** A media session's loading state. */
class b_2 {
    @JvmField var i = false
    var uri: android.net.Uri? = null
    var cancelled = false

    fun c(cancel: Boolean) {
        cancelled = cancel
    }

    fun d(data: android.net.Uri?) {
        uri = data
    }
}
