/*
 * Holds one bridge reply: the request id it answers, a success flag, a code, an optional message
 * and optional JSON data as a string. Equality and hashing compare all five fields through
 * NativeBridgePigeonUtils.
 */
package nativebridge

import pigeon.NativeBridgePigeonUtils

/**
 * The plugin fills dataJson with a JSONObject.toString() result, such as {"closed":true}.
 */
data class NativeBridgeResponse(
    val requestId: String,
    val success: Boolean,
    val code: String,
    val message: String?,
    val dataJson: String?,
) {
    override fun equals(other: Any?): Boolean {
        // Different classes and nulls are rejected before the identity check.
        if (other == null || other.javaClass != javaClass) return false
        if (this === other) return true
        val that = other as NativeBridgeResponse
        return NativeBridgePigeonUtils.deepEquals(requestId, that.requestId) && NativeBridgePigeonUtils.deepEquals(success, that.success) &&
            NativeBridgePigeonUtils.deepEquals(code, that.code) && NativeBridgePigeonUtils.deepEquals(message, that.message) &&
            NativeBridgePigeonUtils.deepEquals(dataJson, that.dataJson)
    }

    override fun hashCode(): Int {
        // Starts from the class hash and folds each field in with a factor of 31, in declaration
        // order.
        var result = javaClass.hashCode()
        result = 31 * result + NativeBridgePigeonUtils.deepHash(requestId)
        result = 31 * result + NativeBridgePigeonUtils.deepHash(success)
        result = 31 * result + NativeBridgePigeonUtils.deepHash(code)
        result = 31 * result + NativeBridgePigeonUtils.deepHash(message)
        result = 31 * result + NativeBridgePigeonUtils.deepHash(dataJson)
        return result
    }
}
