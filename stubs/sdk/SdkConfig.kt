// Stands in for the Facebook SDK's FacebookSdk settings (renamed sdk.SdkConfig): application id and
// the Graph API version of dialog urls.
package sdk

object SdkConfig {
    @JvmStatic
    var appId: String = ""

    @JvmStatic
    fun applicationId(): String = appId

    @JvmStatic
    fun graphApiVersion(): String = "v17.0"
}
