/*
 * Keeps only the latest Result passed in; outcome stays null until the first call.
 */
package app.callbacks

/** The completion of a pigeon call into Dart (kind tags the call); the outcome is kept. */
class ResultCallback(@JvmField val kind: Int) : (Result<Unit>) -> Unit {
    var outcome: Result<Unit>? = null

    override fun invoke(result: Result<Unit>) {
        outcome = result
    }
}
