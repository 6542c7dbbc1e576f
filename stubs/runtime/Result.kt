// Stands in for kotlin.Result as the Java reply code reads it (a boxed value whose failure is a Failure holder).
package runtime

class Result(@JvmField val value: Any?) {
    companion object {
        @JvmStatic
        fun exceptionOrNull(value: Any?): Throwable? = (value as? Failure)?.exception

        /** Boxes a Kotlin result the way the reply code reads it. */
        @JvmStatic
        fun of(result: kotlin.Result<*>): Result = Result(result.exceptionOrNull()?.let { Failure(it) } ?: result.getOrNull())
    }
}

class Failure(@JvmField val exception: Throwable)
