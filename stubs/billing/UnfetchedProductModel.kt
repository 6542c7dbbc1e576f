// Stands in for the in_app_purchase plugin's pigeon PlatformUnfetchedProduct (renamed billing.UnfetchedProductModel).
package billing

data class UnfetchedProductModel(val productId: String)
