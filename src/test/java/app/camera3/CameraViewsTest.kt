/*
 * Drives the camera UI views inside a fully started MainActivity under Robolectric, checking that
 * they bind their state to content descriptions and highlights and route clicks and taps to their
 * callbacks. Views are measured and laid out at fixed pixel sizes before touches, because touch
 * routing depends on their bounds. The main looper is advanced by hand so that animations and
 * posted work finish before their effects are asserted.
 */
package app.camera3

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.camera.ErrorReason
import app.camera.ErrorDialogView
import app.camera.FlashMode
import app.camera.FilterPresets
import com.tutuai.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CameraViewsTest {
    /**
     * setup() takes the activity through create, start and resume, so the views get a running
     * activity as their context.
     */
    private fun activity(): Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun tap(view: View) {
        // Both events share one down time, as one gesture needs; the up follows 10 ms later at the
        // same point, so it reads as a tap rather than a drag.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    private fun layOut(view: View, width: Int = 1080, height: Int = 1920) {
        // EXACTLY specs force the given size whatever the view would prefer.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }

    @Test
    fun cameraControlsBindTheirIconsAndRouteTaps() {
        val controls = CameraControlsView(activity())
        layOut(controls, 1080, 200)
        var closed = 0
        controls.onCloseTapped = { closed++ }
        controls.setFlashMode(FlashMode.AUTO)
        // Only direct children of type PressableFrameLayout count as buttons.
        val buttons = (0 until controls.childCount).map { controls.getChildAt(it) }.filterIsInstance<PressableFrameLayout>()
        // The flash button's description follows the mode set just before.
        assertTrue(buttons.any { it.contentDescription == "闪光灯，当前自动" })
        // The close button is matched by either language's description, so the test passes in both
        // locales.
        tap(buttons.first { it.contentDescription == "Close camera" || it.contentDescription == "关闭相机" })
        assertEquals(1, closed)
    }

    @Test
    fun filterPanelListsEveryPresetAndHighlightsTheSelection() {
        val panel = FilterPanel(activity())
        val chips = (0 until panel.stackView.childCount).map { panel.stackView.getChildAt(it) as FilterChip }
        // There is one chip beyond the presets, the first, so the rest map one to one onto the
        // groups' entries.
        assertEquals(1 + panel.groups.sumOf { it.second.size }, chips.size)
        assertTrue(chips.drop(1).all { FilterPresets.findByCode(it.code!!) != null })
        // Starts as a non-null marker so that a callback delivering null would still show as a
        // change.
        var picked: String? = "unset"
        panel.onFilterSelected = { picked = it }
        panel.setSelectedFilterCode("p400_n")
        // Exactly one chip, the selected one, is highlighted.
        assertEquals(listOf("p400_n"), chips.filter { it.isHighlighted }.map { it.code })
        // The click reports the clicked chip's code even though another chip is highlighted.
        chips.first { it.code == "e104" }.performClick()
        assertEquals("e104", picked)
    }

    @Test
    fun errorDialogShowsItsReasonAndRunsTheOwnerAction() {
        val activity = activity()
        var ran = 0
        val dialog = ErrorDialogView(activity, ErrorReason.NO_NETWORK, { ran++ })
        (activity.window.decorView as ViewGroup).addView(dialog)
        val texts = ArrayList<android.widget.TextView>()
        fun collect(v: View) {
            if (v is android.widget.TextView) texts.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        // Collection is depth-first in child order, so the last TextView found is the dialog's
        // button.
        collect(dialog)
        assertTrue(texts.any { it.text == "网络连接异常" || it.text == "No Internet Connection" })
        // Its button dismisses it, then runs the owner's action.
        texts.last().performClick()
        // The dismissal and the action are checked only after 250 ms of looper time, once the
        // dismissal has completed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        assertNull(dialog.parent)
        assertEquals(1, ran)
    }

    @Test
    fun thumbnailReportsWhetherItShowsContent() {
        val activity = activity()
        val thumbnail = ThumbnailView(activity)
        val seen = ArrayList<Any?>()
        thumbnail.onLoaded = app.util.ResultCallback { seen.add(it) }
        // Each state change fires onLoaded synchronously and in order, with no looper idling
        // needed.
        thumbnail.setCaptureState(true)
        thumbnail.setCaptureState(false)
        assertEquals(listOf<Any?>(true, false), seen)
    }

    @Test
    fun colorPanelCollapsesThroughItsButtonAndHidesWhenTheAnimationEnds() {
        val panel = ColorPanel(activity())
        layOut(panel, 1080, 900)
        // Both the panel's own flag and its view visibility start as shown, so the collapse has
        // something to hide.
        panel.visible = true
        panel.visibility = View.VISIBLE
        var changes = 0
        panel.onPresentationChanged = { changes++ }
        val buttons = (0 until panel.childCount).map { panel.getChildAt(it) }.filterIsInstance<android.widget.ImageButton>()
        buttons.first { it.contentDescription == "\u6536\u8d77\u8c03\u8272\u76d8" }.performClick()
        // The presentation callback fires at the click, before the animation runs.
        assertEquals(1, changes)
        // One second of looper time lets the collapse animation end and the panel be set GONE.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals(View.GONE, panel.visibility)
    }
}
