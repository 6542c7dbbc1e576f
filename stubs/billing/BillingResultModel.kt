// Stands in for the in_app_purchase plugin's pigeon PlatformBillingResult: a billing response code and message.
package billing

data class BillingResultModel(val responseCode: Long, val debugMessage: String)
