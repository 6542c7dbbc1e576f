// Stands in for the in_app_purchase plugin's pigeon PlatformPricingPhase (renamed billing.PricingPhaseModel).
package billing

data class PricingPhaseModel(
    val billingCycleCount: Long,
    val recurrenceMode: RecurrenceMode,
    val priceAmountMicros: Long,
    val billingPeriod: String,
    val formattedPrice: String,
    val priceCurrencyCode: String,
)
