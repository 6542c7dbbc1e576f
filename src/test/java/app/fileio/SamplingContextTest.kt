/*
 * Exercises MainActivity's back-gesture hooks against a fake Dart handler on the engine's
 * "flutter/backgesture" channel, and SamplingContext both as an activity-result callback feeding a
 * GalleryPicker and as a load callback reaching a SyncedSource. Each channel message is decoded
 * with the standard method codec and answered with a null success envelope, so every native send
 * completes. The clock-sync test writes the global TimeSync flags and sets initialized back to
 * false at the end, so other tests that read that static state see it unset.
 */
package app.fileio

import android.net.Uri
import android.window.BackEvent
import com.tutuai.app.MainActivity
import gallery.GalleryPicker
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SamplingContextTest {
    @Test
    fun backGestureReachesDartOverTheEngineChannel() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = activity.flutterEngine!!.dartExecutor.dartMessenger
        val calls = ArrayList<MethodCall>()
        // Replacing the channel's handler records every method call in arrival order, which lets
        // the assertions check both the call sequence and each call's arguments.
        dart.setMessageHandler("flutter/backgesture") { message, reply ->
            calls.add(StandardMethodCodec.INSTANCE.decodeMethodCall(message))
            reply.reply(StandardMethodCodec.INSTANCE.encodeSuccessEnvelope(null))
        }

        activity.startBackGesture(BackEvent(10f, 20f, 0.25f, BackEvent.EDGE_RIGHT))
        // Only x is NaN here, yet the assertions expect the second call to carry no touchOffset
        // entry at all; progress moves from 0.25 to 0.5.
        activity.updateBackGestureProgress(BackEvent(Float.NaN, 20f, 0.5f, BackEvent.EDGE_RIGHT))
        activity.commitBackGesture()

        assertEquals(listOf("startBackGesture", "updateBackGestureProgress", "commitBackGesture"), calls.map { it.method })
        val start = calls[0].arguments as Map<*, *>
        // The expected values are Doubles, so 10f and 20f must arrive as 10.0 and 20.0; a list of
        // Floats would not compare equal.
        assertEquals(listOf(10.0, 20.0), start["touchOffset"])
        assertEquals(0.25, start["progress"])
        assertEquals(BackEvent.EDGE_RIGHT, start["swipeEdge"])
        // A NaN coordinate drops the offset.
        assertNull((calls[1].arguments as Map<*, *>)["touchOffset"])
    }

    @Test
    fun dartCallsOnTheBackGestureChannelAreAnsweredWithNull() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = activity.flutterEngine!!.dartExecutor.dartMessenger
        // The non-null sentinel means assertNull below passes only if the reply callback ran and
        // decoded a null result.
        var answer: Any? = "none"
        dart.send("flutter/backgesture", StandardMethodCodec.INSTANCE.encodeMethodCall(MethodCall("anything", null)),
            BinaryMessenger.BinaryReply { answer = StandardMethodCodec.INSTANCE.decodeEnvelope(it) })
        assertNull(answer)
    }

    @Test
    fun pickedUrisBecomePickerItems() {
        val picker = GalleryPicker()
        val callback = SamplingContext(picker, 7)
        // A non-empty result adds both URIs as selection items in the given order and counts one
        // addition for the whole batch, not one per URI.
        callback.onActivityResult(listOf(Uri.parse("content://media/1"), Uri.parse("content://media/2")))
        assertEquals(listOf("content://media/1", "content://media/2"), picker.selection.items.map { it.path })
        assertEquals(1, picker.addedReports)

        // An empty list counts a nothing-picked report and keeps the two earlier items instead of
        // clearing the selection.
        callback.onActivityResult(emptyList<Uri>())
        assertEquals(1, picker.nothingPickedReports)
        assertEquals(2, picker.selection.items.size)
    }

    @Test
    fun clockSyncAppliesTheOffsetOnlyOnceInitialized() {
        val source = SyncedSource()
        // The outer SamplingContext receives onLoadCompleted and reaches the SyncedSource through
        // the inner one.
        val loadCallback = SamplingContext(SamplingContext(source, 5), 6)
        timesync.TimeSync.initialized = false
        loadCallback.onLoadCompleted(object : loading.Loadable {}, 0, 0)
        assertEquals(0, source.refreshCount)
        // While TimeSync is uninitialized no refresh happens; the source instead records a
        // clock-sync error whose cause is a ConcurrentModificationException.
        assertEquals(java.util.ConcurrentModificationException::class.java, source.clockSyncError!!.cause!!.javaClass)

        timesync.TimeSync.initialized = true
        timesync.TimeSync.offsetMs = 1234
        loadCallback.onLoadCompleted(object : loading.Loadable {}, 0, 0)
        // Once initialized, the 1234 ms offset is copied onto the source and exactly one refresh
        // follows.
        assertEquals(1234, source.clockOffsetMs)
        assertEquals(1, source.refreshCount)
        timesync.TimeSync.initialized = false
    }
}
