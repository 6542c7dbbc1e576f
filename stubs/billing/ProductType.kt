// Stands in for the in_app_purchase plugin's pigeon PlatformProductType (renamed billing.ProductType).
package billing

enum class ProductType { INAPP, SUBS }
