// Stands in for a shrunk store object an asset bridge keeps.
package Ca

class g0_2 {
    val entries = LinkedHashMap<String, Any?>()
}
