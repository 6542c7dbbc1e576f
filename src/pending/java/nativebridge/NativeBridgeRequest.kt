package nativebridge

/**
 * Equality and hash are written by hand and cover all six fields.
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
        // The runtime classes must match exactly, so a subclass instance never equals a base
        // instance.
        if (other == null || other.javaClass != javaClass) return false
        if (this === other) return true
        val that = other as NativeBridgeRequest
        return ga.t_2.m(requestId, that.requestId) && ga.t_2.m(sessionId, that.sessionId) &&
            ga.t_2.m(protocolVersion, that.protocolVersion) && ga.t_2.m(capability, that.capability) &&
            ga.t_2.m(action, that.action) && ga.t_2.m(payloadJson, that.payloadJson)
    }

    override fun hashCode(): Int {
        // The class hash is the seed, and each field is folded in with the factor 31 in
        // declaration order.
        var result = javaClass.hashCode()
        result = 31 * result + ga.t_2.n(requestId)
        result = 31 * result + ga.t_2.n(sessionId)
        result = 31 * result + ga.t_2.n(protocolVersion)
        result = 31 * result + ga.t_2.n(capability)
        result = 31 * result + ga.t_2.n(action)
        result = 31 * result + ga.t_2.n(payloadJson)
        return result
    }
}
