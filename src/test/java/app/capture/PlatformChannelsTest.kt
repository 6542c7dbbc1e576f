/*
 * Drives MainActivity's platform channels from the Dart end of the Flutter engine's messenger
 * under Robolectric and checks what comes back: replies, error codes and calls the native side
 * makes back toward Dart. A single activity, built lazily on first use, is shared by every helper
 * in a test. call sends a method call and idles the main looper, so it returns a reply that
 * arrives during that idle. callLater leaves the call open until a later step completes it, such
 * as a surface callback or an advance of the looper clock. ScreenshotStore answers the media
 * queries the screenshot listener makes, and screenshotTaken raises both of the device's
 * screenshot signals.
 */
package app.capture

import android.app.ActivityManager
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.MediaStore
import android.view.Surface
import android.view.WindowManager
import app.device.ChannelTask
import channelerrors.ChannelError
import com.google.firebase.messaging.u_2
import com.tutuai.app.MainActivity
import io.flutter.plugin.common.FlutterException
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlatformChannelsTest {
    /**
     * The first read builds and sets up MainActivity; the API-33 test reads it before changing
     * SDK_INT, so the activity starts at the running level.
     */
    private val activity: MainActivity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /** Sends a Dart->native call on MainActivity's channel; the reply (value, error code, or "notImplemented"), or "pending". */
    private fun call(channel: String, method: String, args: Any? = null): Any? {
        // Stays "pending" when no reply arrives during the idle, which is how a test sees a call
        // that is still held open.
        var reply: Any? = "pending"
        activity.flutterEngine.dartExecutor.dartMessenger.send(
            channel, StandardMethodCodec.INSTANCE.encodeMethodCall(MethodCall(method, args))
        ) { bytes ->
            reply = if (bytes == null) "notImplemented" else try {
                StandardMethodCodec.INSTANCE.decodeEnvelope(bytes)
            } catch (e: FlutterException) {
                e.code
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    /**
     * No idle and no placeholder: sink runs whenever the reply comes, and the !! assumes every
     * reply on these channels carries bytes.
     */
    private fun callLater(channel: String, method: String, args: Any?, sink: (Any?) -> Unit) {
        activity.flutterEngine.dartExecutor.dartMessenger.send(
            channel, StandardMethodCodec.INSTANCE.encodeMethodCall(MethodCall(method, args))
        ) { bytes ->
            sink(try { StandardMethodCodec.INSTANCE.decodeEnvelope(bytes!!) } catch (e: FlutterException) { e.code })
        }
    }

    /** The media store of a device on which each query finds one fresh screenshot, under a new id. */
    class ScreenshotStore : ContentProvider() {
        private var nextId = 100L
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val now = System.currentTimeMillis()
            // The row carries five values, so the projection of each query must name exactly five
            // columns, or MatrixCursor.addRow throws; nextId++ gives every query a different id.
            return MatrixCursor(projection).apply { addRow(arrayOf(nextId++, "Screenshot_1.png", "Pictures/Screenshots/", now / 1000, now)) }
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun setScreenshotListeningReportsEachScreenshotOnceUntilTurnedOff() = reportsEachScreenshotOnceUntilTurnedOff()

    @Test
    fun belowApi34TheMediaStoreReportsTheScreenshots() {
        activity // started at the real level
        // Set by reflection so the activity's version checks take the pre-34 path; the finally
        // block puts back 35 even when an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 33)
        try {
            reportsEachScreenshotOnceUntilTurnedOff()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    private fun reportsEachScreenshotOnceUntilTurnedOff() {
        // Registered under the "media" authority, so resolver queries on MediaStore URIs reach
        // this provider.
        Robolectric.buildContentProvider(ScreenshotStore::class.java).create("media")
        val seen = mutableListOf<String>()
        // Records each method native invokes back on SCREEN_CHANNEL and replies with a null
        // success, so the native call completes.
        activity.flutterEngine.dartExecutor.dartMessenger.setMessageHandler(MainActivity.SCREEN_CHANNEL) { message, reply ->
            seen += StandardMethodCodec.INSTANCE.decodeMethodCall(message).method
            reply.reply(StandardMethodCodec.INSTANCE.encodeSuccessEnvelope(null))
        }
        assertNull(call(MainActivity.SCREEN_CHANNEL, "setScreenshotListening", mapOf("enabled" to true)))
        screenshotTaken()
        assertEquals(listOf("onScreenshot"), seen)

        // After listening is turned off, the same pair of signals must add nothing: seen stays at
        // one entry.
        call(MainActivity.SCREEN_CHANNEL, "setScreenshotListening", mapOf("enabled" to false))
        screenshotTaken()
        assertEquals(1, seen.size)
    }

    /** A screenshot as the device reports it: a new image in the MediaStore and, on API 34+, the system's capture notice. */
    private fun screenshotTaken() {
        // The pre-34 signal: content observers registered on the external images URI are told of a
        // change.
        activity.contentResolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null)
        // The 34+ signal: if the activity holds a capture-callback handler, its observer's
        // onScreenCaptured is called directly; below 34 the field is null and this is skipped.
        ReflectionHelpers.getField<Any?>(activity, "mScreenCaptureCallbackHandler")?.let {
            ReflectionHelpers.callInstanceMethod<Any?>(ReflectionHelpers.getField(it, "mObserver"), "onScreenCaptured")
        }
        val looper = shadowOf(Looper.getMainLooper())
        // The clock advances 300 ms for delayed main-thread posts, then twenty real 20 ms sleeps,
        // each followed by an idle, let work on other threads post its results back.
        looper.idleFor(Duration.ofMillis(300))
        repeat(20) { Thread.sleep(20); looper.idle() }
    }

    @Test
    fun setCaptureContentHiddenSecuresTheSurfaceAndTimesOutWithoutANewSurface() {
        val surface = u_2.I(activity.window.decorView)!!
        val holder = shadowOf(surface).fakeSurfaceHolder
        var first: Any? = "pending"
        // The first hide request stays open until a new surface arrives; a second one made
        // meanwhile is refused with CAPTURE_BUSY.
        callLater(MainActivity.SCREEN_CHANNEL, "setCaptureContentHidden", mapOf("enabled" to true)) { first = it }
        assertEquals("CAPTURE_BUSY", call(MainActivity.SCREEN_CHANNEL, "setCaptureContentHidden", mapOf("enabled" to true)))
        // The device recreates the surface.
        val recreated = object : ShadowSurfaceView.FakeSurfaceHolder() {
            override fun getSurface() = Surface(SurfaceTexture(0))
        }
        // The callbacks are copied before the loop because they leave the holder, as the final
        // check shows, and removal during iteration would break the loop.
        holder.callbacks.toList().forEach { it.surfaceChanged(recreated, 1, 10, 10) }
        // The first request completes with true only after the surface change, and the window now
        // carries FLAG_SECURE.
        assertEquals(true, first)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        // Once hidden, a further hide request returns true at once, with no busy error.
        assertEquals(true, call(MainActivity.SCREEN_CHANNEL, "setCaptureContentHidden", mapOf("enabled" to true)))

        // Showing again: no new surface comes, so after 3 s the call fails and protection stays.
        var shown: Any? = "pending"
        callLater(MainActivity.SCREEN_CHANNEL, "setCaptureContentHidden", mapOf("enabled" to false)) { shown = it }
        // At 2.9 s the show request is still pending; 200 ms more passes the 3 s limit and it
        // fails, while FLAG_SECURE stays set and the holder callbacks have been removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_900))
        assertEquals("pending", shown)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals("CAPTURE_SURFACE_TIMEOUT", shown)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        assertTrue(holder.callbacks.isEmpty())
    }

    @Test
    fun getDebugInfoReportsThePackageAndNoDebugProperty() {
        assertEquals(
            mapOf("available" to true, "packageName" to "com.tutuai.app", "debugProperty" to "", "androidDebugEnabled" to false),
            call(MainActivity.DEBUG_CHANNEL, "getDebugInfo")
        )
    }

    @Test
    fun initPushRunsTheRegistrars() {
        // initPush answers with a fixed success string; getToken is not handled on this channel,
        // so its null reply reads "notImplemented".
        assertEquals("推送初始化成功", call(MainActivity.PUSH_CHANNEL, "initPush"))
        assertEquals("notImplemented", call(MainActivity.PUSH_CHANNEL, "getToken"))
    }

    /**
     * The plain Application replaces the app's own Application for this test only.
     */
    @Test
    @Config(application = Application::class)
    fun initPushFailsWhenARegistrarThrows() {
        // Not the app's Application: handing it to the registrars throws.
        assertEquals("PUSH_INIT_ERROR", call(MainActivity.PUSH_CHANNEL, "initPush"))
    }

    @Test
    fun getRotationReportsQuarterTurnsOfAVideo() {
        val video = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(64)) }
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "-90")
        // A rotation of -90 comes back as 270, its equivalent in 0..359; 45, not a quarter turn,
        // gives 0, and so does an empty path.
        assertEquals(270, call(MainActivity.VIDEO_CHANNEL, "getRotation", mapOf("path" to video.path)))
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "45")
        assertEquals(0, call(MainActivity.VIDEO_CHANNEL, "getRotation", mapOf("path" to video.path)))
        assertEquals(0, call(MainActivity.VIDEO_CHANNEL, "getRotation", mapOf("path" to "")))
    }

    @Test
    fun getFlavorIsMarket() {
        assertEquals("market", call(MainActivity.FLAVOR_CHANNEL, "getFlavor"))
        // Methods a channel doesn't handle get a null reply, even names that another channel
        // handles.
        assertEquals("notImplemented", call(MainActivity.FLAVOR_CHANNEL, "getRotation"))
    }

    @Test
    fun theTaskShowsTheAppLabelAndIcon() {
        var description: ActivityManager.TaskDescription? = null
        // The label is set asynchronously, so this polls up to 100 times at 20 ms, about 2 s,
        // until it is non-null.
        for (i in 0 until 100) {
            description = ReflectionHelpers.getField<ActivityManager.TaskDescription>(activity, "mTaskDescription")
            if (description.label != null) break
            Thread.sleep(20)
        }
        assertEquals("AI Camera", description!!.label)
        assertEquals(0x7f0d0000, description.iconResource)
    }

    @Test
    fun aPostMessageErrorOrMissingReplyReachesTheSendersCallback() {
        val name = "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage"
        val codec = StandardMessageCodec.INSTANCE
        // The three-element list is read as an error whose code is "no-page"; the handler reads
        // dartReply when it runs.
        var dartReply: Any? = listOf("no-page", "no page", null)
        activity.flutterEngine.dartExecutor.dartMessenger.setMessageHandler(name) { _, reply -> reply.reply(codec.encodeMessage(dartReply)) }
        val results = mutableListOf<Result<Any?>>()
        val channel = ChannelTask(activity.flutterEngine.dartExecutor, name, codec, null, 13)
        val router = PluginHandlerRouter({ result: Result<Any?> -> results += result }, 25)
        channel.send(listOf("bridge", "hi"), router)
        // Changed between the two sends; the asserted codes show that the first send got the error
        // list and the second a null reply.
        dartReply = null
        channel.send(listOf("bridge", "hi"), router)
        shadowOf(Looper.getMainLooper()).idle()
        // Results arrive in send order: the coded error first, then "channel-error" for the
        // missing reply, whose message names the channel.
        assertEquals(listOf("no-page", "channel-error"), results.map { (it.exceptionOrNull() as ChannelError).code })
        assertTrue(results[1].exceptionOrNull()!!.message!!.contains(name))
    }
}
