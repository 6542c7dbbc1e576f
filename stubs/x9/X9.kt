// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package x9

class f_2

class q_2 {
    var value: Any? = null
    fun success(result: Any?) {
        value = result
    }
}
