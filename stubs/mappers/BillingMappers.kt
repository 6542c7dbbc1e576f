// Stands in for the in_app_purchase plugin's Translator (renamed mappers.BillingMappers): maps a Play
// billing result to its pigeon model (no result = 6, ERROR).
package mappers

import billing.BillingResultModel
import billingclient.BillingResult

object BillingMappers {
    fun toResultModel(billingResult: BillingResult?): BillingResultModel =
        BillingResultModel((billingResult?.responseCode ?: 6).toLong(), billingResult?.debugMessage ?: "")
}
