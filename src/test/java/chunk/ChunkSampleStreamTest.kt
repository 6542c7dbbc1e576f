/*
 * Drives ChunkSampleStream over a ChunkHolder and a ChunkSampleQueue preloaded with six one-byte
 * samples at 0, 1000 … 5000 us. Reads, skips and format reports are observed through an
 * EventDispatcher listener. JUnit creates fresh fields for each test, so the holder's flags and
 * the queue's read position always start clean.
 */
package chunk

import decoder.DecoderInputBuffer
import dispatch.EventDispatcher
import media.playback.ChunkSampleQueue
import mediaformat.ViewSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChunkSampleStreamTest {
    private val format = ViewSize("caption", "text/vtt", "en", 0)
    private val reports = mutableListOf<String>()
    private val dispatcher = EventDispatcher().apply {
        // Each report is kept as type, format id and time, for example 3:caption@2000.
        listeners.add(EventDispatcher.Listener { type, f, _, _, timeUs -> reports.add("$type:${f.id}@$timeUs") })
    }
    /**
     * With index 1 passed to the stream below, its entries here are type 3 and the caption format;
     * 2000 is the time the report carries.
     */
    private val holder = ChunkHolder(dispatcher, intArrayOf(0, 3), arrayOf(null, format), 2_000L)
    /**
     * Sample i sits at i × 1000 us and holds byte i, so the byte read tells which sample came out.
     */
    private val queue = ChunkSampleQueue().apply { for (i in 0 until 6) append(i * 1_000L, byteArrayOf(i.toByte())) }
    private val stream = ChunkSampleStream(holder, holder, queue, 1)

    private fun chunkEndingAt(sampleIndex: Int) =
        object : MediaChunk(null, null, format, 0, null, 0L, 0L, 0L, 0L, 0L) {}.apply { indices = intArrayOf(0, 0, sampleIndex) }

    @Test
    fun readsInOrderAndReportsTheFormatOnce() {
        val buffer = DecoderInputBuffer()
        assertTrue(stream.isReady)
        // The first read returns sample 0 and the second returns sample 1, as the timestamp and
        // byte show.
        assertEquals(-4, stream.readData(null, buffer, 0))
        assertEquals(0L, buffer.timeUs)
        assertEquals(-4, stream.readData(null, buffer, 0))
        assertEquals(1.toByte(), buffer.data.get(0))
        // the embedded track's type and format are reported once, at the holder's start time
        assertEquals(listOf("3:caption@2000"), reports)
    }

    @Test
    fun skipStopsAtTheNextChunksFirstSampleAndReadingStopsThere() {
        holder.lastMediaChunk = chunkEndingAt(3)
        // samples before 5000us are 0..4, but the next chunk starts at sample 3
        assertEquals(3, stream.skipData(5_000L))
        assertEquals(3, queue.readIndex)
        // At that boundary the read gets the same code a blocked read gets during a pending reset,
        // and a further skip moves nothing.
        assertEquals(-3, stream.readData(null, DecoderInputBuffer(), 0))
        assertEquals(0, stream.skipData(9_000L))
        // Only one report arises in this test even though both a skip and a read ran, so the
        // format is reported once.
        assertEquals(1, reports.size)
    }

    @Test
    fun pendingResetBlocksReadsAndSkipsAndEndOfStreamIsReadOnceLoadingFinishes() {
        holder.pendingReset = true
        assertFalse(stream.isReady)
        // While a reset is pending, reading and skipping both do nothing and no format is
        // reported.
        assertEquals(-3, stream.readData(null, DecoderInputBuffer(), 0))
        assertEquals(0, stream.skipData(9_000L))
        assertTrue(reports.isEmpty())

        holder.pendingReset = false
        holder.allowEndOfStream = true
        // Skipping all six samples empties the queue, so the next read can only produce end of
        // stream.
        queue.skip(6)
        val buffer = DecoderInputBuffer()
        assertTrue(stream.isReady)
        assertEquals(-4, stream.readData(null, buffer, 0))
        assertEquals(4, buffer.flags)
    }
}
