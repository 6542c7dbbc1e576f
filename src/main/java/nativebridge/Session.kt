/*
 * Records a session's optional page name, its state and an optional parent session id.
 */
package nativebridge

data class Session(
    val page: String?,
    val state: SessionState,
    val parentSessionId: String?,
)
