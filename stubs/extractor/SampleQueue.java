// Stand-in for a renamed media3 class (SampleQueue): a TrackOutput that queues what it receives.
package extractor;

import java.util.ArrayList;
import java.util.List;
import mediaformat.DataReader;
import mediaformat.ViewSize;
import mediautil.ParsableByteArray;

public class SampleQueue implements TrackOutput {
    public ViewSize format;
    public long bytesQueued;
    public final List<Long> sampleTimesUs = new ArrayList<>();

    @Override
    public void format(ViewSize format) {
        this.format = format;
    }

    @Override
    public int sampleData(DataReader input, int length, boolean allowEndOfInput) {
        byte[] buffer = new byte[length];
        int read = input.read(buffer, 0, length);
        if (read == -1) {
            if (allowEndOfInput) {
                return -1;
            }
            // media3's SampleQueue throws EOFException here, not IllegalStateException.
            throw new IllegalStateException("end of input");
        }
        bytesQueued += read;
        return read;
    }

    @Override
    public void sampleData(ParsableByteArray data, int length, int offset) {
        // Bytes are skipped, not stored, unlike media3's SampleQueue.
        data.skipBytes(length);
        bytesQueued += length;
    }

    @Override
    public void sampleMetadata(long timeUs, int flags, int size, int offset, SampleMetadata cryptoData) {
        sampleTimesUs.add(timeUs);
    }
}
