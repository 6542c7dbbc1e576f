/*
 * Six lifecycle states, each carrying the lowercase name sent over the bridge.
 */
package nativebridge

/** Life cycle of a native page session; [wireName] is the name sent to Dart. */
enum class SessionState(val wireName: String) {
    CREATED("created"),
    OPENING("opening"),
    READY("ready"),
    CLOSING("closing"),
    CLOSED("closed"),
    FAILED("failed"),
}
