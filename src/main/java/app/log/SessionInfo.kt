/*
 * Holds the arguments of an openPage call queued until the host attaches.
 */
package app.log

import org.json.JSONObject

class SessionInfo(
    val sessionId: String,
    val name: String?,
    val extras: String?,
    val payload: JSONObject?,
)
