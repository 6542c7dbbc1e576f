// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package M0

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import java.util.regex.Pattern

/** RTSP message utilities. */
class A_2 {
    companion object {
        private val METHODS = listOf("", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN")

        @JvmField val a: Pattern = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0")
        @JvmField val b: Pattern = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)")
        @JvmField val h: String = "\r\n"

        @JvmStatic fun a(method: String): Int = METHODS.indexOf(method).also { require(it > 0) }
        @JvmStatic fun b(header: String?): List<Int> =
            header?.split(",")?.map { METHODS.indexOf(it.trim()) }?.filter { it > 0 } ?: emptyList()
        @JvmStatic fun c(header: String): SessionHeader {
            val parts = header.split(";")
            val timeout = parts.drop(1).firstOrNull { it.trim().startsWith("timeout=") }?.substringAfter("=")?.trim()?.toLongOrNull()
            return SessionHeader(parts[0].trim(), (timeout ?: 60L) * 1000L)
        }
        @JvmStatic fun d(uri: Uri): Any? = uri.userInfo
        @JvmStatic fun e(header: String): Authentication = Authentication(if (header.startsWith("Digest")) 2 else 1, header)
        @JvmStatic fun f(uri: Uri): Uri = if (uri.userInfo == null) uri else uri.buildUpon().encodedAuthority(uri.host + if (uri.port > 0) ":" + uri.port else "").build()
        @JvmStatic fun h(method: Int): String = METHODS[method]
    }
}

class SessionHeader(@JvmField val c: Any?, @JvmField val b: Long)

class Authentication(@JvmField val a: Int, @JvmField val header: String)

/** Header keys of a message. */
class HeaderKeys(private val keys: Set<String>) {
    fun j_4(): Iterator<Any?> = keys.iterator()
}

class HeaderKeyMap(private val map: Map<String, List<String>>) {
    fun keySet(): HeaderKeys = HeaderKeys(map.keys)
}

/** Header multimap of a message. */
class HeaderMultimap(private val map: Map<String, List<String>>) {
    @JvmField val d = HeaderKeyMap(map)

    fun d(name: String): List<Any?> = map[name] ?: emptyList()
}

/** RTSP headers. */
class o_2(builder: Y7.b_2) {
    @JvmField val a = HeaderMultimap(builder.headers.mapValues { it.value.toList() })

    fun b(name: String): String? = a.d(o_2.a(name)).firstOrNull() as String?

    companion object {
        @JvmStatic fun a(name: String): String = name.lowercase().split("-").joinToString("-") { it.replaceFirstChar(Char::uppercaseChar) }
    }
}

/** A request waiting for its response. */
class B_2(@JvmField val b: Int, @JvmField val c: o_2)

class G_2 {
    companion object {
        @JvmStatic fun a(sdp: String): Any = sdp
    }
}

class C_2(@JvmField val a: Long) {
    companion object {
        @JvmField val c = C_2(0L)
        @JvmStatic fun a(range: String): C_2 = C_2(((range.substringAfter("npt=").substringBefore("-").toDoubleOrNull() ?: 0.0) * 1000).toLong())
    }
}

class D_2 {
    companion object {
        @JvmStatic fun a(base: Uri?, rtpInfo: String): List<Any?> = rtpInfo.split(",").map { it.trim() }
    }
}

class u_2(message: String) : Exception(message)

fun interface SessionListener {
    fun D(message: String, cause: Throwable?)
}

fun interface PlaybackListener {
    fun C(startMs: Long, tracks: List<*>)
}

fun interface MessageWriter {
    fun h(lines: List<*>)
}

/** Sends requests; [b] is the next CSeq. */
open class Sender(@JvmField val d: Any?) {
    @JvmField var b = 0
    val sent = ArrayList<Any?>()

    fun r(method: Int, sessionId: String?, headers: i6.z0_2, uri: Uri?): Any? = listOf(method, sessionId, headers, uri)

    fun z(request: Any?) {
        sent.add(request)
    }

    fun y() {
        sent.lastOrNull()?.let { sent.add(it) }
    }
}

/** RTSP client state. */
class n_2(
    @JvmField val a: SessionListener,
    @JvmField val b: PlaybackListener,
    @JvmField val c: Any?,
    @JvmField val i: MessageWriter,
) {
    @JvmField val g = Sender(this)
    @JvmField val f = SparseArray<Any?>()
    @JvmField var o = 0
    @JvmField var h: Uri? = null
    @JvmField var j: Any? = null
    @JvmField var k: String? = null
    @JvmField var q = false
    @JvmField var n: Any? = null
    @JvmField var m: m_2? = null
    @JvmField var s = 0L
    @JvmField var l = 60_000L
    var error: Throwable? = null

    fun h() = Unit

    companion object {
        @JvmStatic fun c(client: n_2, error: Throwable) {
            client.error = error
        }
    }
}

/** Keep-alive sender. */
class m_2(@JvmField val client: n_2, @JvmField val intervalMs: Long) : Runnable {
    @JvmField var c = false
    @JvmField val a = Handler(Looper.getMainLooper())

    override fun run() {
        // In this stub each run only re-posts itself on the main looper after intervalMs, whereas
        // the media library's RTSP keep-alive monitor also sends an OPTIONS request for the
        // current session on every run.
        a.postDelayed(this, intervalMs)
    }
}
