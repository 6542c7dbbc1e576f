// Stands in for the in_app_purchase plugin's pigeon PlatformOneTimePurchaseOfferDetails (renamed billing.PriceModel).
package billing

data class PriceModel(val priceAmountMicros: Long, val formattedPrice: String, val priceCurrencyCode: String)
