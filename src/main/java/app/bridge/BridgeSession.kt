package app.bridge

import kotlin.coroutines.Continuation

/** A coded bridge error (same shape as nativebridge.CodedException). */
class BridgeError(val code: String, message: String) : Exception(message)

/** A bridge call suspended until its reply; [continuation] resumes it. */
class BridgeSession(@JvmField val continuation: Continuation<Any?>)
