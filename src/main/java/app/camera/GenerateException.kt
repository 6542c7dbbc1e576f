package app.camera

/** A compose request the server refused or failed; [code] picks the error shown to the user. */
class GenerateException(val code: String, message: String? = null) : Exception(message ?: code)
