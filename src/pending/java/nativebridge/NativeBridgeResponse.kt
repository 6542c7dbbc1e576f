package nativebridge

/**
 * Equality and hash are written by hand and cover all five fields, including the nullable message
 * and dataJson.
 */
data class NativeBridgeResponse(
    val requestId: String,
    val success: Boolean,
    val code: String,
    val message: String?,
    val dataJson: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (other == null || other.javaClass != javaClass) return false
        if (this === other) return true
        val that = other as NativeBridgeResponse
        return ga.t_2.m(requestId, that.requestId) && ga.t_2.m(success, that.success) &&
            ga.t_2.m(code, that.code) && ga.t_2.m(message, that.message) &&
            ga.t_2.m(dataJson, that.dataJson)
    }

    override fun hashCode(): Int {
        // Same scheme as the request: the class hash is the seed, and each field is folded in with
        // the factor 31.
        var result = javaClass.hashCode()
        result = 31 * result + ga.t_2.n(requestId)
        result = 31 * result + ga.t_2.n(success)
        result = 31 * result + ga.t_2.n(code)
        result = 31 * result + ga.t_2.n(message)
        result = 31 * result + ga.t_2.n(dataJson)
        return result
    }
}
