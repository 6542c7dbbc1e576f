// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package s0

/** A parser failure. */
class I_2(message: String?, cause: Throwable?) : Exception(message, cause) {
    companion object {
        @JvmStatic fun b(message: String?, cause: Throwable?): I_2 = I_2(message, cause)
    }
}

/** A period of a timeline. */
class Period {
    @JvmField var e = 0L
}

/** A media timeline. */
open class V_2 {
    open fun p(): Boolean = true
    open fun g(uid: Any?, period: Period): Period = period
}

/** A clipping configuration built from its builder. */
class v_2(private val builder: Any?) {
    fun a(): Any? = builder
}
