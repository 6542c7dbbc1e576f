// Stands in for a shrunk no-op completion lambda of a pigeon call ((Result<Unit>) -> Unit) chosen by kind.
package callbacks

class CompletionCallback(@JvmField val kind: Int) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) = Unit
}
