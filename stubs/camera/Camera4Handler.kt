// Stands in for a camera plugin handler object of the given kind, built lazily by a delegate.
package camera

class Camera4Handler(@JvmField val kind: Int)
