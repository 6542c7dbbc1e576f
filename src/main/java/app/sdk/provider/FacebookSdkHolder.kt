/*
 * Process-wide flags and app id, defaulting to false and null, that any caller may set; isEnabled
 * stays false whatever they hold.
 */
package app.sdk.provider

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The Facebook SDK's state holder: this build doesn't start the Facebook SDK, so it is never enabled. */
object FacebookSdkHolder {
    @JvmStatic
    fun isEnabled(): Boolean = false

    @JvmField
    var hasCustomTabsPrefetching = false
    @JvmField
    var ignoreAppSwitchToLoggedOut = false
    @JvmField
    var bypassAppSwitch = false
    @JvmField
    var applicationId: String? = null

    /**
     * Created on the first backgroundExecutor call; its single thread runs tasks one at a time in
     * submission order.
     */
    private val executor: Executor by lazy { Executors.newSingleThreadExecutor() }

    @JvmStatic
    fun backgroundExecutor(): Executor = executor

    @JvmStatic
    fun getApplicationId(): String? = applicationId
}
