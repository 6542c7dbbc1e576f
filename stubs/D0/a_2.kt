// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package D0

class a_2 : Exception {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
