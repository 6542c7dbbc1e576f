/*
 * Kinds other than 1 ignore the response; kind 1 overwrites response on each call, keeping only
 * the latest.
 */
package app.sdk.provider

/** A Graph response callback picked by kind. Kind 1: keeps the cloud-bridge settings response. */
class GraphRequestCallback(@JvmField val kind: Int) : RequestCallback {
    @JvmField
    var response: Any? = null

    override fun onCompleted(response: Any?) {
        if (kind == 1) this.response = response
    }
}
