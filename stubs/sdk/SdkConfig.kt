// Stands in for the Facebook SDK's FacebookSdk settings (renamed sdk.SdkConfig): application id and
// the Graph API version of dialog urls.
package sdk

object SdkConfig {
    /** No Facebook application id is configured. */
    @JvmStatic
    fun applicationId(): String = ""

    /**
     * Fixed here, though the SDK lets the app set this version.
     */
    @JvmStatic
    fun graphApiVersion(): String = "v17.0"
}
