/*
 * Covers two handoffs off the calling thread. MultiHolder keeps LifecycleCallbacks by tag. For a
 * callback added after onCreate, it posts a job to the main looper that replays onCreate with the
 * saved state stored under that callback's tag. PushClientManager runs a cleanup thread that takes
 * queued ResourceReferences, removes them from its secondary map and hands their resource to the
 * Engine held in quaternary.
 */
package app.dispatch2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import app.cache.Key
import app.device.MultiHolder
import app.events.Engine
import app.events.EngineResource
import app.events.Resource
import app.events.ResourceReference
import app.push.client.PushClientManager
import com.google.android.gms.common.api.internal.LifecycleCallback
import com.google.android.gms.common.api.internal.LifecycleFragment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskRunnerTest {
    /**
     * A LifecycleFragment with no activity that reports created but not started, and that ignores
     * added callbacks and result requests.
     */
    private val noFragment = object : LifecycleFragment {
        override fun getLifecycleActivity(): Activity? = null
        override fun <T : LifecycleCallback> getCallbackOrNull(tag: String, type: Class<T>): T? = null
        override fun addCallback(tag: String, callback: LifecycleCallback) {}
        override fun startActivityForResult(intent: Intent, requestCode: Int) {}
        override fun isCreated() = true
        override fun isStarted() = false
    }

    private class Recorder(fragment: LifecycleFragment) : LifecycleCallback(fragment) {
        val events = mutableListOf<String>()
        /**
         * Records the string under k from the bundle passed to onCreate, or null when there is no
         * bundle or no such key.
         */
        override fun onCreate(state: Bundle?) { events.add("create:" + state?.getString("k")) }
        override fun onStart() { events.add("start") }
        override fun onResume() { events.add("resume") }
    }

    @Test
    fun lateCallbackIsReplayedOnCreateWithItsOwnSavedState() {
        val holder = MultiHolder()
        val early = Recorder(noFragment)
        holder.addCallback("early", early)
        // The saved state is keyed by tag. late holds k set to v and early holds nothing, so early
        // records null.
        holder.onCreate(Bundle().apply { putBundle("late", Bundle().apply { putString("k", "v") }) })

        // added after onCreate: MultiHolder posts TaskRunner(18) to the main looper
        val late = Recorder(noFragment)
        holder.addCallback("late", late)
        // Nothing runs inside addCallback itself, because the replay waits for the posted job.
        assertEquals(emptyList<String>(), late.events)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("create:null"), early.events)
        // only onCreate: MultiHolder never moves past index 1, so start/resume are not replayed
        assertEquals(listOf("create:v"), late.events)
    }

    @Test
    fun pushClientCleanupThreadHandsRetainedResourcesBackToTheEngine() {
        // PushClientManager(3) starts DispatchRunnable kind 3 on its own thread
        val manager = PushClientManager(3)
        val released = CountDownLatch(1)
        var releasedResource: Resource? = null
        // The Engine records the released resource and counts down the latch that the test thread
        // waits on, which also makes releasedResource visible to the test thread.
        manager.quaternary = Engine { _, resource -> releasedResource = resource.resource; released.countDown() }
        val key = object : Key {}
        val payload = object : Resource {}
        // register wraps payload and stores a reference under key in the secondary map, which the
        // next line looks up and enqueues.
        manager.register(key, EngineResource(payload, true, false, key, null))

        (manager.secondary as Map<*, *>)[key].let { (it as ResourceReference).enqueue() }

        // The release happens on the manager's own thread, so the test waits up to five seconds
        // for it.
        assertTrue(released.await(5, TimeUnit.SECONDS))
        assertSame(payload, releasedResource)
        // Once the handoff is done, the reference has been removed from the map.
        assertTrue((manager.secondary as Map<*, *>).isEmpty())
    }
}
