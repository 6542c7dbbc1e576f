package app.sdk.provider

/** The Facebook SDK's state holder: this build doesn't start the Facebook SDK, so it is never enabled. */
object FacebookSdkHolder {
    @JvmStatic
    fun isEnabled(): Boolean = false
}
