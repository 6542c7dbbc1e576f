/*
 * Feeds ContinuationTask hand-built bridge responses and records what reaches its callback. Kind 2
 * turns a membership reply into MembershipStatusResult or a failure, and kind 6 yields canUse or
 * null.
 */
package app.ui

import app.tasks.ApiError
import nativebridge.MembershipStatusResult
import nativebridge.NativeBridgeResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContinuationTaskTest {
    /**
     * A successful response with request id "r1"; only the data JSON changes between cases.
     */
    private fun ok(data: String) = Result.success(NativeBridgeResponse("r1", true, "ok", null, data))

    @Test
    fun membershipReplyIsParsedAndFailuresBecomeApiErrors() {
        var got: Result<MembershipStatusResult>? = null
        val callback: (Result<MembershipStatusResult>) -> Unit = { got = it }
        // isVip given as the number 1 is accepted as true and carries the response's request id.
        ContinuationTask(callback, 2).invoke(ok("{\"isVip\":1}"))
        assertEquals(MembershipStatusResult("r1", true), got!!.getOrThrow())
        // The string "true" is rejected, so a failure arrives instead of a value.
        ContinuationTask(callback, 2).invoke(ok("{\"isVip\":\"true\"}"))
        assertTrue(got!!.isFailure)
        // A response with success false becomes an ApiError, even though the transport Result
        // itself succeeded.
        ContinuationTask(callback, 2).invoke(Result.success(NativeBridgeResponse("r1", false, "denied", null, null)))
        assertTrue(got!!.exceptionOrNull() is ApiError)
    }

    @Test
    fun borderPrivilegeReplyGivesCanUseOrNull() {
        // Starting at false rather than null lets the final assertion show that the failure
        // actually reached the callback.
        var got: Boolean? = false
        val callback: (Boolean?) -> Unit = { got = it }
        ContinuationTask(callback, 6).invoke(ok("{\"canUse\":true}"))
        assertEquals(true, got)
        ContinuationTask(callback, 6).invoke(Result.failure<NativeBridgeResponse>(IllegalStateException("timeout")))
        assertNull(got)
    }
}
