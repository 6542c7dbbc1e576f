/*
 * Unit-checks separate playback building blocks: ForwardingTrackSelection mapping through its own
 * TrackGroup, LoadEventRunnable and PlaybackRunnable choosing an action by an integer kind,
 * ChunkTrackOutput moving samples to its own queue at a switch time, and MediaChunk numbering and
 * indexing. Each test builds its objects directly and reads back public fields or recorded
 * callbacks. TwoOfFour is a fixed delegate that returns no formats or group of its own, so any
 * format the wrapper returns must come from the group passed to the wrapper.
 */
package media.playback

import chunk.ChunkTrackOutput
import chunk.MediaChunk
import datasource.DataSource
import datasource.DataSpec
import extractor.SampleQueue
import extractor.TrackOutput
import media.chunk.LoadingInfo
import media.chunk.MediaChunkIterator
import media.common.TrackGroup
import media.common.ViewSize
import media.events.EventDispatcher
import media.loading.LoadData
import media.selection.TrackSelection
import mediautil.ParsableByteArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class PlaybackPiecesTest {
    /** A delegate selecting group entries 3 and 1 (selection indices 0 and 1). */
    private class TwoOfFour : TrackSelection {
        /**
         * Maps selection index to group index: selection 0 is group entry 3, selection 1 is group
         * entry 1.
         */
        private val groupIndices = intArrayOf(3, 1)
        override fun setPlaybackSpeed(playbackSpeed: Float) {}
        override fun length() = 2
        override fun getTrackGroup(): TrackGroup? = null
        override fun getFormat(index: Int): ViewSize? = null
        override fun toGroupIndex(index: Int) = groupIndices[index]
        override fun indexOf(format: ViewSize?) = -1
        /**
         * Reverse of toGroupIndex: group entry 1 gives 1, and an unselected entry such as 2 gives
         * -1.
         */
        override fun indexOf(indexInTrackGroup: Int) = groupIndices.indexOf(indexInTrackGroup)
        /**
         * The selected track is selection 0, which is group entry 3.
         */
        override fun getSelectedIndexInTrackGroup() = 3
        override fun getSelectedIndex() = 0
        override fun getSelectedFormat(): ViewSize? = null
        override fun getSelectionReason() = 0
        override fun getSelectionData(): Any? = null
        override fun enable() {}
        override fun disable() {}
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {}
        override fun onDiscontinuity() {}
        override fun updateSelectedTrack(p: Long, b: Long, a: Long, q: MutableList<Any?>?, i: Array<out MediaChunkIterator>?) {}
        override fun evaluateQueueSize(p: Long, q: MutableList<Any?>?) = 0
        override fun blacklist(index: Int, ms: Long) = false
        override fun isBlacklisted(index: Int, nowMs: Long) = false
        override fun shouldCancelChunkLoad(p: Long, l: LoadingInfo?, q: MutableList<Any?>?) = false
        override fun reset() {}
    }

    @Test
    fun forwardingSelectionMapsIndicesThroughItsOwnGroup() {
        val formats = Array(4) { ViewSize("f$it", 0, 0) }
        val group = TrackGroup(*formats)
        // The delegate returns null formats and a null group, so these results can only come from
        // the group given to the wrapper.
        val selection = ForwardingTrackSelection(TwoOfFour(), group)
        // getFormat(0) follows toGroupIndex(0) = 3 into the group, giving formats[3]; the selected
        // format takes the same path through the selected group index 3.
        assertSame(formats[3], selection.getFormat(0))
        assertSame(formats[3], selection.selectedFormat)
        // formats[1] sits at group index 1, which the delegate maps back to selection 1;
        // formats[2] is not selected, so the lookup gives -1.
        assertEquals(1, selection.indexOf(formats[1]))
        assertEquals(-1, selection.indexOf(formats[2]))
        assertSame(group, selection.trackGroup)
    }

    @Test
    fun loadEventRunnableReportsByKind() {
        val events = ArrayList<String>()
        val listener = object : LoadEventListener {
            override fun onLoadStarted(i: Int, s: MediaLoadInfo?, l: LoadEvent?, m: LoadData?) { events.add("started $i ${s?.periodUid}") }
            override fun onLoadCompleted(i: Int, s: MediaLoadInfo?, l: LoadEvent?, m: LoadData?) { events.add("completed $i") }
            override fun onUpstreamDiscarded(i: Int, s: MediaLoadInfo?, m: LoadData?) {}
            override fun onLoadCanceled(i: Int, s: MediaLoadInfo?, l: LoadEvent?, m: LoadData?) { events.add("canceled $i") }
            override fun onDownstreamFormatChanged(i: Int, s: MediaLoadInfo?, m: LoadData?) {}
            override fun onLoadError(i: Int, s: MediaLoadInfo?, l: LoadEvent?, m: LoadData?, e: IOException?, c: Boolean) {}
        }
        // The 2 given to the dispatcher is the index each callback receives, and "p" is the period
        // uid the started callback reads.
        val dispatcher = EventDispatcher(2, MediaLoadInfo("p"))
        val event = LoadEvent(LoadEvent.NEXT_ID.getAndIncrement())
        // Kinds 0, 1 and 2 run in order and, going by the recorded events, pick completed, started
        // and canceled; the error callback is never chosen.
        for (kind in 0..2) LoadEventRunnable(dispatcher, listener, event, LoadData(1, 0, 10), kind).run()
        assertEquals(listOf("completed 2", "started 2 p", "canceled 2"), events)
    }

    @Test
    fun playbackRunnableEndsUpdatesAndSkipsReleasedDispatch() {
        val controller = PlaybackController()
        val dispatched = ArrayList<PlaybackController>()
        // Records each controller that a kind-2 run hands to the handler.
        controller.handler = PlaybackController.Dispatcher { dispatched.add(it) }
        // Kinds 0 and 1 account for the ended flag and the single state update. Kind 2 dispatches
        // once, and the second kind-2 run, made after released is set, adds nothing.
        PlaybackRunnable(controller, 0).run()
        PlaybackRunnable(controller, 1).run()
        PlaybackRunnable(controller, 2).run()
        controller.released = true
        PlaybackRunnable(controller, 2).run()
        assertTrue(controller.ended)
        assertEquals(1, controller.stateUpdates)
        assertEquals(listOf(controller), dispatched)
    }

    @Test
    fun trackOutputSwitchesToItsQueueAtTheSwitchTime() {
        val upstream = SampleQueue()
        // The manifest-side format supplies the id "manifest", the language "en" and bitrate 800;
        // the stream format set below has only a MIME type.
        val output = ChunkTrackOutput(0, 2, mediaformat.ViewSize("manifest", null, "en", 800))
        output.currentOutput = upstream
        output.switchTimeUs = 1000
        // The format goes to the current output, and the id and bitrate on the result come from
        // the manifest format, not the stream one.
        output.format(mediaformat.ViewSize(null, "video/avc", null, -1))
        assertEquals("manifest", upstream.format.id)
        assertEquals(800, upstream.format.bitrate)
        // A sample at 500 µs is before the 1000 µs switch time, so it stays on the upstream queue.
        // The sample at 1500 µs goes to the output's own queue.
        output.sampleMetadata(500, 1, 4, 0, null)
        output.sampleData(ParsableByteArray(ByteArray(8)), 8, 0)
        output.sampleMetadata(1500, 1, 4, 0, null)
        assertEquals(listOf(500L), upstream.sampleTimesUs)
        assertEquals(listOf(1500L), output.sampleQueue.sampleTimesUs)
        // After the switch, currentOutput is the output's own sample queue, so later samples keep
        // going there.
        assertSame(output.sampleQueue, output.currentOutput as TrackOutput)
    }

    @Test
    fun mediaChunksTakeLoadIdsInOrderAndIndexTheirTracks() {
        val source = object : DataSource {
            override fun open(dataSpec: DataSpec?) = 0L
            override fun read(buffer: ByteArray?, offset: Int, length: Int) = -1
            override fun close() {}
        }
        // Each call builds a new chunk with the chunk index 7 as the last argument.
        fun chunk() = object : MediaChunk(source, DataSpec(null, 0, 10), null, 0, null, 0, 100, 0, 100, 7) {}
        val first = chunk()
        val second = chunk()
        // Load ids come from a shared counter, so consecutive chunks differ by exactly one.
        assertEquals(first.loadId + 1, second.loadId)
        // The next chunk index is one past this chunk's index: 7 + 1 = 8.
        assertEquals(8, first.nextChunkIndex)
        first.indices = intArrayOf(0, 5, 9)
        // indexAt reads the indices array by position, so position 2 gives 9.
        assertEquals(9, first.indexAt(2))
        // The chunk wraps the given source rather than using it directly; the wrapped source is
        // reachable as upstream.
        assertSame(source, first.dataSource.upstream)
    }
}
