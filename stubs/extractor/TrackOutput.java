// Stand-in for a renamed media3 interface (TrackOutput): receives one track's format, sample bytes and sample metadata.
package extractor;

import mediaformat.DataReader;
import mediaformat.ViewSize;
import mediautil.ParsableByteArray;

public interface TrackOutput {
    void format(ViewSize format);

    int sampleData(DataReader input, int length, boolean allowEndOfInput);

    void sampleData(ParsableByteArray data, int length, int offset);

    void sampleMetadata(long timeUs, int flags, int size, int offset, SampleMetadata cryptoData);
}
