/*
 * Builds a ChunkExtractor through the factory held by ChunkExtractor.HOLDER, wrapped around a fake
 * extractor that declares one track and records seeks, then binds it twice to different
 * track-output providers. The first bind shows the track's format merged with the manifest format.
 * The second shows the stored format replayed to the new output after a seek.
 */
package chunk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.measurement.Factory;
import extractor.Extractor;
import extractor.ExtractorOutput;
import extractor.TrackOutput;
import mediaformat.ViewSize;

@RunWith(RobolectricTestRunner.class)
public class ChunkExtractorTest {
    @Test
    public void tracksGetTheProvidersOutputAndFormatsAreReplayedOnRebind() {
        List<Long> seeks = new ArrayList<>();
        ViewSize primary = new ViewSize("manifest", null, "en", 500);
        // Declares track 1 of type 2 with only a sample MIME type, leaving id, language and
        // bitrate for the manifest format to supply.
        Extractor extractor = new Extractor() {
            public void init(ExtractorOutput output) {
                output.track(1, 2).format(new ViewSize(null, "video/avc", null, -1));
                output.endTracks();
            }

            public void seek(long position, long timeUs) {
                // Only the time is recorded, so the assertion below checks the seek time, not the
                // position.
                seeks.add(timeUs);
            }
        };
        // The track type given here is 2, matching the declared track, so that track is the
        // primary one and receives the manifest format.
        ChunkExtractor chunkExtractor = ((Factory) ChunkExtractor.HOLDER.target).createChunkExtractor(extractor, 2, primary);
        List<ViewSize> first = new ArrayList<>();
        List<ViewSize> second = new ArrayList<>();

        // This first bind triggers no seek, since seeks holds only the second bind's time
        // afterwards.
        chunkExtractor.init(type -> recorder(first), -9223372036854775807L, 0L);
        // 7000 is the time the extractor is asked to seek to; 5000 does not appear in the recorded
        // seek.
        chunkExtractor.init(type -> recorder(second), 7000L, 5000L);

        // the primary track's format takes the manifest's id, language and bitrate
        assertEquals("manifest", first.get(0).id);
        assertEquals(500, first.get(0).bitrate);
        assertArrayEquals(new ViewSize[] {first.get(0)}, chunkExtractor.formats);
        // the second bind seeks and hands the known format to the new output
        assertEquals(List.of(7000L), seeks);
        // The same instance arrives: the stored format is handed over, not rebuilt.
        assertSame(first.get(0), second.get(0));
    }

    /**
     * Collects every format delivered to the track and ignores sample data and metadata.
     */
    private static TrackOutput recorder(List<ViewSize> formats) {
        return new TrackOutput() {
            public void format(ViewSize format) { formats.add(format); }
            public int sampleData(mediaformat.DataReader input, int length, boolean allowEndOfInput) { return 0; }
            public void sampleData(mediautil.ParsableByteArray data, int length, int offset) { }
            public void sampleMetadata(long timeUs, int flags, int size, int offset, extractor.SampleMetadata cryptoData) { }
        };
    }
}
