/*
 * Drives pickMedia on MainActivity's media-picker method channel end to end: the helper grants
 * media permissions, invokes the method as Dart would, answers the picker intent the activity
 * launched with the chosen URIs, then waits for the channel reply. The tests show that items of
 * another media type are dropped before the reply, that a pick whose items are all dropped becomes
 * an error, and that a cancel is an empty list.
 */
package app.media

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.tutuai.app.MainActivity
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImagePickerPluginTest {
    /** Dart's pickMedia for [mediaType]; the user picks [uris] in the system picker (none: cancels); the reply (value or error code and message). */
    private fun pick(mediaType: String, maxCount: Int, vararg uris: String): Any? {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Both read permissions are granted first, so the next activity started for a result is
        // the picker the helper answers.
        shadowOf(activity.application).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        var reply: Any? = null
        val args = mapOf("mediaType" to mediaType, "maxCount" to maxCount, "allowMixed" to false,
            "allowedMimeTypes" to listOf<String>(), "allowedExtensions" to listOf<String>(), "maxVideoDurationSeconds" to null)
        MethodChannel(activity.flutterEngine!!.dartExecutor.dartMessenger, MainActivity.MEDIA_PICKER_CHANNEL).invokeMethod("pickMedia", args, object : MethodChannel.Result {
            override fun success(result: Any?) { reply = result }
            override fun error(code: String, message: String?, details: Any?) { reply = "$code $message" }
            override fun notImplemented() { reply = "notImplemented" }
        })
        // Idling the main looper delivers the channel call, so the picker launch has happened
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val launched = shadowOf(activity).nextStartedActivityForResult
        // One URI travels as intent data; more than one also fills ClipData, whose first item
        // repeats the first URI and is followed by the rest in order.
        val data = uris.firstOrNull()?.let { Intent().setData(Uri.parse(it)) }
        if (uris.size > 1) data!!.clipData = ClipData.newRawUri("", Uri.parse(uris[0])).apply { uris.drop(1).forEach { addItem(ClipData.Item(Uri.parse(it))) } }
        // No URIs means RESULT_CANCELED with null data.
        shadowOf(activity).receiveResult(launched.intent, if (data == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
        // The reply can come after later looper work, so the loop idles and sleeps 10 ms up to 500
        // times, about five seconds, and returns null if nothing arrived.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (reply != null) break
            Thread.sleep(10)
        }
        return reply
    }

    @Test
    fun pickedItemsOfAnotherTypeAreLeftOut() {
        val reply = pick("image", 9, "content://picked/b.jpg", "content://picked/a.mp4")
        // The mp4 is left out of an image pick; the remaining item has a null mimeType and a
        // fileName equal to the last path segment.
        assertEquals(listOf(mapOf("path" to "content://picked/b.jpg", "mimeType" to null, "fileName" to "b.jpg")), reply)
    }

    @Test
    fun aPickWhoseItemsAreAllFilteredOutRepliesFilterEmpty() {
        val reply = pick("video", 1, "content://picked/c.jpg")
        // The error message carries the source, the URI count and the requested media type, so its
        // exact text is what Dart receives.
        assertEquals("PHOTO_PICKER_FILTER_EMPTY Picker returned uri but all assets were filtered source:GET_CONTENT uriCount:1 mediaType:video", reply)
    }

    @Test
    fun aCancelledPickRepliesAnEmptyList() {
        // A cancel with no URIs is not an error; the reply is an empty list.
        assertEquals(listOf<Any>(), pick("all", 3))
    }
}
