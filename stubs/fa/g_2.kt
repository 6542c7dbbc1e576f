// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package fa

/** A boxed reply value. */
class g_2(@JvmField val value: Any?)
