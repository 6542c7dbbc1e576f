/*
 * Keeps samples and their times in two parallel lists that append grows together; read and skip
 * share one read index that only moves forward, and nothing is ever removed.
 */
package media.playback;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import app.bridge2.MultiPurposeHolder;
import decoder.DecoderInputBuffer;

/**
 * The queue of samples written for one track, read in order. read returns -4 when a sample was
 * read into the buffer, -3 when none is available (media3's C.RESULT_* values).
 */
public class ChunkSampleQueue {
    private final ArrayList<Long> timesUs = new ArrayList<>();
    private final ArrayList<byte[]> samples = new ArrayList<>();
    private int readIndex;

    public void append(long timeUs, byte[] data) {
        timesUs.add(timeUs);
        samples.add(data);
    }

    public int getReadIndex() {
        return readIndex;
    }

    public boolean isReady(boolean loadingFinished) {
        return readIndex < samples.size() || loadingFinished;
    }

    public int read(MultiPurposeHolder formatHolder, DecoderInputBuffer buffer, int readFlags, boolean loadingFinished) {
        // Example: with 2 samples and readIndex 2, an unfinished load gives -3 and leaves the
        // buffer untouched; a finished one sets the end-of-stream flag and gives -4 with no data.
        if (readIndex >= samples.size()) {
            if (!loadingFinished) {
                return -3;
            }
            buffer.flags = 4; // end of stream
            return -4;
        }
        buffer.data = ByteBuffer.wrap(samples.get(readIndex));
        buffer.timeUs = timesUs.get(readIndex);
        readIndex++;
        return -4;
    }

    /** How many samples lie before positionUs from the read index. */
    public int getSkipCount(long positionUs, boolean allowEndOfStream) {
        int count = 0;
        // Counting stops at the first sample at or after positionUs; example: times 0, 10, 20 from
        // index 0 with positionUs 15 give 2.
        for (int i = readIndex; i < timesUs.size() && timesUs.get(i) < positionUs; i++) {
            count++;
        }
        return count;
    }

    public void skip(int count) {
        readIndex += count;
    }
}
