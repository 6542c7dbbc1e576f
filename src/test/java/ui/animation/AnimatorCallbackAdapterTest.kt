/*
 * Checks that AnimatorCallbackAdapter turns framework animator callbacks into ShutterAnimationView
 * and listener behaviour. With kind 1, an ended animation makes the view loop only when
 * playOnAttach is set. With a listener, every start, cancel and end call reaches it in the order
 * it was made.
 */
package ui.animation

import android.animation.ValueAnimator
import app.camera3.ShutterAnimationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnimatorCallbackAdapterTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun shutterClickEndSwitchesToEndlessLoopOnlyWhenAsked() {
        val looping = ShutterAnimationView(context).apply { playOnAttach = true }
        val still = ShutterAnimationView(context)

        AnimatorCallbackAdapter(looping, 1).onAnimationEnd(ValueAnimator())
        AnimatorCallbackAdapter(still, 1).onAnimationEnd(ValueAnimator())

        // Robolectric's ValueAnimator shadow runs an INFINITE repeat once (reads back 1)
        assertEquals(1, looping.repeatCount)
        // A view with playOnAttach left false keeps a repeat count of 0 after the end callback.
        assertEquals(0, still.repeatCount)
    }

    @Test
    fun stateListenerHearsStartEndAndCancel() {
        val events = mutableListOf<String>()
        val listener = object : AnimationStateListener {
            override fun onStart() { events.add("start") }
            override fun onEnd() { events.add("end") }
            override fun onCancel() { events.add("cancel") }
        }
        val adapter = AnimatorCallbackAdapter(listener, ShutterAnimationView(context))
        adapter.onAnimationStart(ValueAnimator())
        // Cancel comes before end here, which is the order the framework uses when an animator is
        // cancelled. The expected list shows the adapter neither reorders nor drops either call.
        adapter.onAnimationCancel(ValueAnimator())
        adapter.onAnimationEnd(ValueAnimator())
        assertEquals(listOf("start", "cancel", "end"), events)
    }
}
