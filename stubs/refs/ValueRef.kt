// Stands in for a mutable reference holder.
package refs

class ValueRef(@JvmField var value: Any? = null)
