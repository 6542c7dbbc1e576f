// Stands in for the in_app_purchase plugin's MethodCallHandlerImpl (renamed billing.BillingPlugin): caches
// the product details it has fetched, by product id.
package billing

import billingclient.ProductDetails

class BillingPlugin {
    @JvmField val productDetailsCache = HashMap<String, ProductDetails>()
}
