// Stand-in for kotlin.Result's failure factory as the shrunk pigeon callbacks call it.
package results

object Results {
    @JvmStatic
    fun failure(error: Throwable): Result<Any?> = Result.failure(error)
}
