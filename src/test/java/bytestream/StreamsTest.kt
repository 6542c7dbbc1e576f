/*
 * Runs the socket sink and source from Streams over a real loopback connection. One test writes
 * mixed text and binary through a buffered sink and reads it back in order. The other checks that
 * a read which outlives its timeout raises SocketTimeoutException and closes the socket.
 */
package bytestream

import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class StreamsTest {
    @Test
    fun bufferedSinkAndSourceCarryLinesAndNumbersOverASocket() {
        // Port 0 lets the system pick a free port, and a backlog of 1 is enough because the one
        // client's connect is queued until accept.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val client = Socket(server.inetAddress, server.localPort)
            val accepted = server.accept()
            val sink = Streams.buffer(Streams.sink(client))
            sink.writeUtf8("hello\r\nwörld\n").writeInt(-2).writeLong(1L shl 40).write(ByteString.encodeUtf8("end"))
            // Closing the sink flushes the buffered bytes and ends the stream, which is what lets
            // the reader see end of input below.
            sink.close()

            val source = Streams.buffer(Streams.source(accepted))
            // Both CRLF and LF end a line, and ö is written and read back as UTF-8.
            assertEquals("hello", source.readUtf8Line())
            assertEquals("wörld", source.readUtf8Line())
            assertEquals(-2, source.readInt())
            assertEquals(1L shl 40, source.readLong())
            assertEquals(ByteString.encodeUtf8("end"), source.readByteString(3))
            // request(1) turns false only once every written byte has been consumed and the peer
            // has closed, so readUtf8Line then gives null.
            assertTrue(!source.request(1))
            assertNull(source.readUtf8Line())
            accepted.close()
        }
    }

    @Test
    fun aSocketReadThatOutlivesItsTimeoutClosesTheSocket() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val client = Socket(server.inetAddress, server.localPort)
            server.accept().use {
                val raw = Streams.source(client)
                // The peer never writes, so a read waiting 100 ms must time out.
                raw.timeout().timeout(100, TimeUnit.MILLISECONDS)
                val error = runCatching { Streams.buffer(raw).readByte() }.exceptionOrNull()
                assertTrue(error.toString(), error is SocketTimeoutException && error.message == "timeout")
                // The timeout also closed the client socket, not just the read.
                assertTrue(client.isClosed)
            }
        }
    }
}
