/*
 * Checks the SessionStateMap that starts with the application. addEvents splits each EventBatch by
 * AccessTokenAppIdPair and appends to that pair's session state, so counts and order build up
 * across batches. A batch that CrashGuard has tracked is ignored as a whole.
 */
package app.events

import app.crash.CrashGuard
import app.store.AccessTokenAppIdPair
import app.store.AppEvent
import app.store.EventBatch
import com.tutuai.app.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionStateMapTest {
    private val userA = AccessTokenAppIdPair("token-a", "app")
    /**
     * A null access token still makes its own key, separate from userA even though the app id is
     * the same.
     */
    private val userB = AccessTokenAppIdPair(null, "app")

    @Test
    fun theStartedInstanceBuffersEventsPerTokenAndAppId() {
        RuntimeEnvironment.getApplication() as App
        val sessions = SessionStateMap.instance!!

        sessions.addEvents(EventBatch(mapOf(userA to listOf(AppEvent("open"), AppEvent("buy")), userB to listOf(AppEvent("open")))))
        sessions.addEvents(EventBatch(mapOf(userA to listOf(AppEvent("close")))))

        // Three events for userA and one for userB give 4 across both batches.
        assertEquals(4, sessions.getEventCount())
        // The second batch's close is added after open and buy rather than replacing them.
        assertEquals(listOf("open", "buy", "close"), sessions.getSessionState(userA)!!.trackedEvents.map { it.name })
        assertEquals(setOf(userA, userB), sessions.getAccessTokenAppIdPairs())
    }

    @Test
    fun aBatchTheGuardTracksIsSkipped() {
        RuntimeEnvironment.getApplication() as App
        val sessions = SessionStateMap.instance!!
        val batch = EventBatch(mapOf(userA to listOf(AppEvent("open"))))
        CrashGuard.reportAndTrack(IllegalStateException("bad batch"), batch)

        sessions.addEvents(batch)

        // No session state is made for userA at all, not even an empty one.
        assertNull(sessions.getSessionState(userA))
        assertEquals(0, sessions.getEventCount())
    }
}
