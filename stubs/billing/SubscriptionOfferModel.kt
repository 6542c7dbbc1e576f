// Stands in for the in_app_purchase plugin's pigeon PlatformSubscriptionOfferDetails (renamed billing.SubscriptionOfferModel).
package billing

data class SubscriptionOfferModel(
    val basePlanId: String,
    val offerId: String?,
    val offerToken: String,
    val offerTags: List<String>,
    val pricingPhases: List<PricingPhaseModel>,
    val installmentPlanDetails: InstallmentPlanModel?,
)
