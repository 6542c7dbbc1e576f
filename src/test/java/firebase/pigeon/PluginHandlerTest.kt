/*
 * Checks three roles of PluginHandler: answering the Firebase Auth user host API over Pigeon
 * channels, reading a byte buffer, and handling manifest load errors and completions for a
 * DashMediaPeriod. The first test goes through a real MainActivity engine, so each call travels
 * the same binary messenger and ResultCodec path that Dart uses. The other tests build
 * PluginHandler directly and read their results from the period's public state and its event
 * dispatcher's reported list.
 */
package firebase.pigeon

import apps.AppRegistry
import auth.AuthRequest
import auth.ResultCodec
import com.google.firebase.auth.FirebaseAuth
import com.tutuai.app.MainActivity
import dash.DashMediaPeriod
import datasource.ErrorCodeException
import datasource.HttpError
import io.flutter.plugin.common.BasicMessageChannel
import manifest.DashManifest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import reader.EndOfStreamException
import upstream.ChunkLoadable
import upstream.LoadRetry
import java.io.IOException
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class PluginHandlerTest {
    /**
     * Every user host API method, each on its own channel; each must give the same no-user error
     * when nobody is signed in.
     */
    private val methods = listOf("delete", "getIdToken", "linkWithCredential", "linkWithProvider", "reauthenticateWithCredential",
        "reauthenticateWithProvider", "reload", "sendEmailVerification", "unlink", "updateEmail", "updatePassword",
        "updatePhoneNumber", "updateProfile", "verifyBeforeUpdateEmail")

    @Test
    fun everyUserHostApiChannelAnswersNoCurrentUser() {
        // setup() takes the activity through its lifecycle, so its Flutter engine and the plugins
        // it registers exist before any message is sent.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = activity.flutterEngine!!.dartExecutor.dartMessenger
        for (method in methods) {
            // The channel name is the Pigeon prefix plus the method, and ResultCodec must match
            // the host side so that AuthRequest encodes and the reply decodes.
            val channel = BasicMessageChannel<Any?>(dart,
                "dev.flutter.pigeon.firebase_auth_platform_interface.FirebaseAuthUserHostApi.$method", ResultCodec.INSTANCE)
            var answer: Any? = null
            // The message is the Pigeon argument list: the app and tenant request first, then one
            // placeholder argument. The reply arrives through the callback, so answer stays null
            // if no handler replies.
            channel.send(listOf(AuthRequest("[DEFAULT]", "tenant-1"), "arg")) { answer = it }
            // A Pigeon error reply is a three-element list of code, message and details. The
            // method name is the assertion message, so a failure shows which channel broke.
            assertEquals(method, listOf("NO_CURRENT_USER", "No user currently signed in.", null), answer)
        }
        // The tenant of the request is applied before the user is looked up.
        assertEquals("tenant-1", FirebaseAuth.getInstance(AppRegistry.getApp("[DEFAULT]")).i)
    }

    @Test
    fun byteReaderReadsBigEndianAndStopsAtTheEnd() {
        // Bytes are 1, 2, -1 and then three 9s. readShort combines the first two big-endian as
        // 0x0102 = 258, and readUnsignedByte turns -1 into 255.
        val reader = PluginHandler(ByteBuffer.wrap(byteArrayOf(1, 2, -1, 9, 9, 9)))
        assertEquals(258, reader.readShort())
        assertEquals(255.toShort(), reader.readUnsignedByte())
        // skip(2) passes over two of the 9s and returns how many it skipped, which leaves one
        // byte.
        assertEquals(2L, reader.skip(2))
        val dst = ByteArray(4)
        // Asking for 4 bytes when 1 remains returns the 1 it could copy; the next read finds
        // nothing and returns -1 rather than throwing.
        assertEquals(1, reader.read(4, dst))
        assertEquals(-1, reader.read(4, dst))
        // Unlike read, readUnsignedByte past the end throws EndOfStreamException, which the empty
        // catch accepts as the pass.
        try {
            reader.readUnsignedByte()
            throw AssertionError("expected end of stream")
        } catch (expected: EndOfStreamException) {
        }
    }

    @Test
    fun manifestLoadErrorsRetryWithGrowingDelayUnlessFatal() {
        val period = DashMediaPeriod()
        val handler = PluginHandler(period, 0)
        val loadable = ChunkLoadable(null, null, 4, null)
        // The delay depends on the error count given as the last argument: the 3rd error waits
        // 2000 ms and the 9th waits 5000 ms.
        assertEquals(2000L, handler.onLoadError(loadable, 0, 0, IOException("x"), 3).retryDelayMillis)
        assertEquals(5000L, handler.onLoadError(loadable, 0, 0, IOException("x"), 9).retryDelayMillis)
        // An HTTP 404 and an IOException whose cause is ErrorCodeException(2008) both give the
        // shared NO_RETRY instance, with no delay.
        assertSame(LoadRetry.NO_RETRY, handler.onLoadError(loadable, 0, 0, HttpError(404), 1))
        assertSame(LoadRetry.NO_RETRY, handler.onLoadError(loadable, 0, 0, IOException(ErrorCodeException(2008)), 1))
        // The 4 passed to ChunkLoadable appears in every report. The two retried errors are
        // reported as retry and the two fatal ones as canceled, in call order.
        assertEquals(listOf("error 4 retry", "error 4 retry", "error 4 canceled", "error 4 canceled"), period.eventDispatcher.reported)
    }

    @Test
    fun staticManifestIsInstalledAndProcessed() {
        val period = DashMediaPeriod()
        val loadable = ChunkLoadable(null, null, 4, null)
        // One period and false for the first flag give the static manifest this test expects to be
        // installed directly.
        loadable.result = DashManifest(listOf(DashManifest.Period(0)), false, 0, null, null)
        // Load finished at 1000 ms after a 200 ms load, so the period's loadStartMs comes out as
        // 1000 - 200 = 800.
        PluginHandler(period, 0).onManifestLoaded(loadable, 1000, 200)
        assertSame(loadable.result, period.manifest)
        assertEquals(800L, period.loadStartMs)
        // The manifest is processed exactly once, the pending flag is cleared and no fatal error
        // is stored, which means a later load may start.
        assertEquals(1, period.processedManifests)
        assertFalse(period.manifestLoadPending)
        assertNull(period.fatalError)
        assertTrue(period.eventDispatcher.reported.contains("completed 4"))
    }
}
