// Stands in for the Facebook SDK's FacebookSdk.getApplicationId (renamed sdk.SdkConfig).
package sdk

object SdkConfig {
    @JvmStatic
    var appId: String = ""

    @JvmStatic
    fun applicationId(): String = appId
}
