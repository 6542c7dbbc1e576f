/*
 * Holds one bridge request: its ids, protocol version, capability, action and an optional JSON
 * payload string. Equality and hashing are hand-written through NativeBridgePigeonUtils.deepEquals
 * and deepHash over all six fields, replacing the data-class versions.
 */
package nativebridge

import pigeon.NativeBridgePigeonUtils

/**
 * sessionId is the key the plugin uses for SessionManager and host pages. payloadJson may be null,
 * and handlers treat it as JSON that may fail to parse.
 */
data class NativeBridgeRequest(
    val requestId: String,
    val sessionId: String,
    val protocolVersion: Long,
    val capability: String,
    val action: String,
    val payloadJson: String?,
) {
    override fun equals(other: Any?): Boolean {
        // A null or a different runtime class is rejected before the identity shortcut, so the
        // cast below always sees this class.
        if (other == null || other.javaClass != javaClass) return false
        if (this === other) return true
        val that = other as NativeBridgeRequest
        return NativeBridgePigeonUtils.deepEquals(requestId, that.requestId) && NativeBridgePigeonUtils.deepEquals(sessionId, that.sessionId) &&
            NativeBridgePigeonUtils.deepEquals(protocolVersion, that.protocolVersion) && NativeBridgePigeonUtils.deepEquals(capability, that.capability) &&
            NativeBridgePigeonUtils.deepEquals(action, that.action) && NativeBridgePigeonUtils.deepEquals(payloadJson, that.payloadJson)
    }

    override fun hashCode(): Int {
        // Seeds with the class hash, then folds in each field as result = 31 * result + hash, so
        // field order changes the value.
        var result = javaClass.hashCode()
        result = 31 * result + NativeBridgePigeonUtils.deepHash(requestId)
        result = 31 * result + NativeBridgePigeonUtils.deepHash(sessionId)
        result = 31 * result + NativeBridgePigeonUtils.deepHash(protocolVersion)
        result = 31 * result + NativeBridgePigeonUtils.deepHash(capability)
        result = 31 * result + NativeBridgePigeonUtils.deepHash(action)
        result = 31 * result + NativeBridgePigeonUtils.deepHash(payloadJson)
        return result
    }
}
