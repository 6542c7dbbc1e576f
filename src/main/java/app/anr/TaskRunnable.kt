package app.anr

/** Runs a callback with the value it carries (kind 0: a Runnable callback, else a one-argument function). */
class TaskRunnable(private val kind: Int, private val callback: Any?, private val value: Any?) : Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        when (callback) {
            is Runnable -> callback.run()
            is Function1<*, *> -> (callback as (Any?) -> Any?).invoke(value)
        }
    }
}
