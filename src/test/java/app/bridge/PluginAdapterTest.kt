/*
 * Drives PluginAdapter against a real PickerFragment and a j_2 built on a Robolectric View:
 * picking a URI, cancelling on none or on a full selection, and forwarding editing state and a
 * transform.
 */
package app.bridge

import android.net.Uri
import android.view.View
import common.IntPair
import input.EditingState
import io.flutter.plugin.editing.j_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import picker.PickerFragment

@RunWith(RobolectricTestRunner::class)
class PluginAdapterTest {
    @Test
    fun pickedUriIsAddedAndFinishesTheSelection() {
        val picker = PickerFragment()
        PluginAdapter(picker).onUriResult(Uri.parse("content://media/7"))
        assertEquals("content://media/7", picker.items.single().path)
        assertEquals(1, picker.addedReports)
        assertEquals(0, picker.nothingPickedReports)
    }

    @Test
    fun noUriOrAFullSelectionCancels() {
        val none = PickerFragment()
        PluginAdapter(none).onUriResult(null)
        assertEquals(1, none.nothingPickedReports)

        val full = PickerFragment()
        // With maxItems 0 the selection is already full, so the URI is not added and counts as
        // nothing picked.
        full.maxItems = 0
        PluginAdapter(full).onUriResult(Uri.parse("content://media/8"))
        assertEquals(1, full.nothingPickedReports)
        assertEquals(0, full.addedReports)
    }

    @Test
    fun textInputRestartsOnlyWhenTheComposingRegionChanges() {
        val plugin = j_2(View(RuntimeEnvironment.getApplication()))
        val adapter = PluginAdapter(plugin)
        plugin.o = EditingState("hello world", 0, 5)
        // The new value keeps the same 0 and 5 as the state put in o and differs only in the text
        // after them; i must stay false while h takes the new text.
        adapter.updateEditingValue(EditingState("hello there", 0, 5))
        assertFalse(plugin.i)
        assertEquals("hello there", plugin.h.toString())

        // The 16 values form a column-major 4x4 matrix whose translation sits at indices 12 and
        // 13, here 5 and 6.
        adapter.updateTransform(10.0, 20.0, doubleArrayOf(1.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 5.0, 6.0, 0.0, 1.0))
        val density = RuntimeEnvironment.getApplication().resources.displayMetrics.density
        // Worked number: width 10 plus x translation 5 gives 15 logical pixels, which is scaled by
        // density and compared after ceil within 1.0.
        assertEquals((15 * density).toDouble(), Math.ceil(plugin.m!!.right.toDouble()), 1.0)
        assertEquals(IntPair(0, 0).first, plugin.e.first)
    }
}
