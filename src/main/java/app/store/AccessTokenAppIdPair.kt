package app.store

/** The key events are grouped under: the access token and the app id. */
data class AccessTokenAppIdPair(val accessToken: String?, val applicationId: String)
