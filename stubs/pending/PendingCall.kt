// Stands in for a library pending call (the target it will be dispatched to).
package pending

class PendingCall(@JvmField val target: Any?)
