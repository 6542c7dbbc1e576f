package app.store

/** One logged app event. */
data class AppEvent(val name: String, val parameters: Map<String, Any?> = emptyMap())
