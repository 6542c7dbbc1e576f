/*
 * Each handler gets a request and a completion callback to call with a success or failure Result.
 */
package nativebridge

/** The bridge object Dart calls reach: its handlers keyed by [qualifiedName] (capability.action). */
interface NativeBridgeApi {
    val handlers: MutableMap<String, (NativeBridgeRequest, (Result<NativeBridgeResponse>) -> Unit) -> Unit>

    fun qualifiedName(capability: String, action: String): String
}
