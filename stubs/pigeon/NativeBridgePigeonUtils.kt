// Stands in for the pigeon-generated NativeBridgePigeonUtils (deep equality and hash of pigeon values).
package pigeon

object NativeBridgePigeonUtils {
    fun deepEquals(a: Any?, b: Any?): Boolean {
        if (a is ByteArray && b is ByteArray) return a.contentEquals(b)
        if (a is IntArray && b is IntArray) return a.contentEquals(b)
        if (a is LongArray && b is LongArray) return a.contentEquals(b)
        if (a is DoubleArray && b is DoubleArray) return a.contentEquals(b)
        if (a is Array<*> && b is Array<*>) return a.size == b.size && a.indices.all { deepEquals(a[it], b[it]) }
        if (a is List<*> && b is List<*>) return a.size == b.size && a.indices.all { deepEquals(a[it], b[it]) }
        if (a is Map<*, *> && b is Map<*, *>) return a.size == b.size && a.all { (k, v) -> b.containsKey(k) && deepEquals(v, b[k]) }
        return a == b
    }

    fun deepHash(value: Any?): Int = when (value) {
        is ByteArray -> value.contentHashCode()
        is IntArray -> value.contentHashCode()
        is LongArray -> value.contentHashCode()
        is DoubleArray -> value.contentHashCode()
        is Array<*> -> value.fold(1) { h, v -> 31 * h + deepHash(v) }
        is List<*> -> value.fold(1) { h, v -> 31 * h + deepHash(v) }
        is Map<*, *> -> value.entries.sumOf { deepHash(it.key) xor deepHash(it.value) }
        else -> value?.hashCode() ?: 0
    }
}
