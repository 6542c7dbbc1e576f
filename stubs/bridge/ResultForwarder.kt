// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package bridge

/** Forwards a value to its callback. */
class ResultForwarder(@JvmField val callback: (Any?) -> Any?)
