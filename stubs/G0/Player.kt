// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package G0

class Sessions(@JvmField val d: Map<Any?, Any?>)

class l_2(@JvmField val b: Sessions)

class Renderer(@JvmField val b: Any?)

class r_2(@JvmField val c: Renderer)

class k(@JvmField val m: Any?)
