// Stands in for the in_app_purchase plugin's pigeon PlatformProductDetailsResponse (renamed
// billing.ProductDetailsResponseModel).
package billing

data class ProductDetailsResponseModel(
    val billingResult: BillingResultModel,
    val productDetails: List<ProductDetailsModel>,
    val unfetchedProducts: List<UnfetchedProductModel>,
)
