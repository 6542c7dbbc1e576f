// Stands in for the in_app_purchase plugin's queryProductDetails reply (renamed billing.ProductDetailsReplies):
// hands the response to the pigeon reply callback.
package billing

import nativebridge.ReplyCallback

object ProductDetailsReplies {
    fun send(response: ProductDetailsResponseModel, callback: ReplyCallback?) {
        callback?.invoke(Result.success(response))
    }
}
