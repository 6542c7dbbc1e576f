/*
 * A session event exchanged with Dart, with equality and hashing delegated to the pigeon
 * deepEquals and deepHash helpers, field by field.
 */
package nativebridge

import pigeon.NativeBridgePigeonUtils

data class NativeBridgeEvent(
  val sessionId: String,
  val name: String?,
  val payloadJson: String?,
) {
  override fun equals(other: Any?): Boolean {
    // Requires the exact same runtime class, so a subclass instance never equals this one.
    if (other == null || other.javaClass != javaClass) return false
    if (this === other) return true
    val otherActual = other as NativeBridgeEvent
    return NativeBridgePigeonUtils.deepEquals(sessionId, otherActual.sessionId) &&
      NativeBridgePigeonUtils.deepEquals(name, otherActual.name) &&
      NativeBridgePigeonUtils.deepEquals(payloadJson, otherActual.payloadJson)
  }

  override fun hashCode(): Int {
    var result = javaClass.hashCode()
    result = 31 * result + NativeBridgePigeonUtils.deepHash(sessionId)
    result = 31 * result + NativeBridgePigeonUtils.deepHash(name)
    result = 31 * result + NativeBridgePigeonUtils.deepHash(payloadJson)
    return result
  }
}
