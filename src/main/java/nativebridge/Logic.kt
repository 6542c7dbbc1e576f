package nativebridge

/** The shared fallback instance read through [Keys.fallback]. */
object Logic
