/*
 * Pairs a resource with the owner it goes back to; its count starts at 1.
 */
package app.resources

/** The owner a shared resource gives itself back to. */
fun interface ResourceOwner {
    fun release()
}

/** A reference-counted resource. */
class SharedResource(@JvmField val owner: ResourceOwner) {
    @JvmField var refCount = 1
}
