// Stands in for an R8 lambda class (renamed formatting.IndexedFormatter): a pigeon reply callback whose answer nobody waits for.
package formatting

class IndexedFormatter(@JvmField val kind: Int) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.exceptionOrNull()?.let { android.util.Log.w("IndexedFormatter", "kind=$kind failed: ${it.message}") }
    }
}
