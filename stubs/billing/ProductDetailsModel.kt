// Stands in for the in_app_purchase plugin's pigeon PlatformProductDetails (renamed billing.ProductDetailsModel).
package billing

data class ProductDetailsModel(
    val description: String,
    val name: String,
    val productId: String,
    val productType: ProductType,
    val title: String,
    val oneTimePurchaseOfferDetails: PriceModel?,
    val oneTimePurchaseOfferDetailsList: List<PriceModel>?,
    val subscriptionOfferDetails: List<SubscriptionOfferModel>?,
)
