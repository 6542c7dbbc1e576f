/*
 * Checks how picker results return to BackPressFragment: PickerContract turns the picker's result
 * intent into URIs or null, MultiWrapper and ActivateAction pass that to the fragment, and the
 * fragment posts the URIs under RESULT_KEY and removes itself. The fragment is added without a
 * container, so only its result handling is exercised.
 */
package app.mediapicker

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import app.actions.ActivateAction
import app.backpress.BackPressFragment
import app.device.MultiWrapper
import com.tutuai.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PickerHandBackTest {
    private fun pickerIn(activity: MainActivity, kind: Int): BackPressFragment {
        val picker = BackPressFragment().apply { arguments = bundleOf("mode" to 0, "kind" to kind) }
        // commitNow attaches the fragment before any result is handed to it.
        activity.supportFragmentManager.beginTransaction().add(picker, "picker").commitNow()
        return picker
    }

    @Test
    fun mainActivityHostsThePickerAndGetsThePickedUrisBack() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var picked: List<String>? = null
        activity.supportFragmentManager.setFragmentResultListener(BackPressFragment.RESULT_KEY, activity) { _, b ->
            picked = b.getStringArrayList("uris")
        }
        val picker = pickerIn(activity, 0)
        // The system picker's answer with two items, as the multiple-pick contract reads it.
        val data = Intent().apply {
            // A multiple pick comes back as ClipData with no intent data; both items must reach
            // the listener in clip order.
            clipData = ClipData.newRawUri("", Uri.parse("content://media/1")).apply { addItem(ClipData.Item(Uri.parse("content://media/2"))) }
        }
        MultiWrapper(picker, 11).onActivityResult(PickerContract(0).parseResult(Activity.RESULT_OK, data))
        // Both the result delivery and the removal are waited on until the pending transactions
        // run here.
        activity.supportFragmentManager.executePendingTransactions()
        assertEquals(listOf("content://media/1", "content://media/2"), picked)
        assertFalse(picker.isAdded)
    }

    @Test
    fun aCancelledSinglePickClosesThePickerWithoutResult() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val picker = pickerIn(activity, 0)
        // For the single-pick contract a cancelled result parses to null rather than an empty
        // list.
        val result = PickerContract(1).parseResult(Activity.RESULT_CANCELED, null)
        assertNull(result)
        // Handed null, the picker closes and counts one nothing-picked report.
        ActivateAction(picker, 9).onActivityResult(result)
        activity.supportFragmentManager.executePendingTransactions()
        assertFalse(picker.isAdded)
        assertEquals(1, picker.nothingPickedReports)
        // This contract splits the comma-separated type string into the EXTRA_MIME_TYPES array.
        val intent = PickerContract(2).createIntent(activity, "image/*,video/*")
        assertEquals(listOf("image/*", "video/*"), intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
    }
}
