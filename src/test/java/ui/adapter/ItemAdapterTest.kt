/*
 * Builds ItemAdapter inside a real MainActivity and checks how it maps positions to view types,
 * creates holders for each type and binds media items into them. With the header switched on,
 * position 0 is the header and item i sits at position i + 1. The header's text is read from the
 * shared SelectionManager configuration, so the test sets that value before creating the header
 * and restores it at the end.
 */
package ui.adapter

import android.widget.FrameLayout
import android.widget.TextView
import com.tutuai.app.MainActivity
import model.MediaItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import selection.SelectionManager
import viewholders.BaseMediaHolder
import viewholders.HeaderHolder
import viewholders.PlayableHolder

@RunWith(RobolectricTestRunner::class)
class ItemAdapterTest {
    @Test
    fun bindsMediaItemsIntoTheirCells() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val clicks = ArrayList<String?>()
        // The click callback records the path of the clicked item, so the clicks list shows which
        // item was delivered.
        val adapter = ItemAdapter(activity) { item, _ -> clicks.add(item?.path) }
        adapter.hasHeader = true
        adapter.items.addAll(listOf(MediaItem("content://1", "image/jpeg", 0), MediaItem("content://2", "video/mp4", 65_000),
            MediaItem("content://3", "audio/mpeg", 5_000)))
        val parent = FrameLayout(activity)

        // Three items plus the header give a count of 4.
        assertEquals(4, adapter.itemCount)
        // The header is type 1; the JPEG, MP4 and MPEG items at positions 1 to 3 come out as types
        // 2, 3 and 4.
        assertEquals(listOf(1, 2, 3, 4), (0..3).map { adapter.getItemViewType(it) })

        // The header holder reads the selection mode when it is created, and under mode 3 its
        // camera label reads Record audio.
        SelectionManager.getInstance().config.selectionMode = 3
        val header = adapter.onCreateViewHolder(parent, 1)
        assertTrue(header is HeaderHolder)
        assertEquals("Record audio", header.itemView.findViewById<TextView>(com.tutuai.app.R.id.tvCamera).text.toString())

        val video = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2)) as PlayableHolder
        // Position 2 is items[1], the video, because the header shifts every item by one; the
        // holder's position of 1 is the index in items.
        adapter.onBindViewHolder(video, 2)
        assertEquals(1, video.kind)
        assertEquals("content://2", video.item.path)
        assertEquals(1, video.position)
        // The picture view carries the item path as its content description.
        assertEquals("content://2", video.itemView.findViewWithTag<android.view.View>("picture").contentDescription)
        // 65,000 ms is 65 seconds, shown as 01:05.
        assertEquals("01:05", video.itemView.findViewWithTag<TextView>("duration").text.toString())

        val image = adapter.onCreateViewHolder(parent, 2) as BaseMediaHolder
        adapter.onBindViewHolder(image, 1)
        image.itemView.performClick()
        assertEquals(listOf("content://1"), clicks)
        // Puts the shared singleton back to mode 1 so later tests do not see mode 3.
        SelectionManager.getInstance().config.selectionMode = 1
    }
}
