package app.device

/** The camera plugin's event API handle: its messenger [b] and channel suffix [c]. */
class v0_2(@JvmField val b: Any?, @JvmField val c: Any?)
