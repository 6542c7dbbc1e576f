/*
 * What a renderer calls on a stream: readiness, reading into a decoder buffer with a status code,
 * error raising and skipping.
 */
package media.playback;

import app.bridge2.MultiPurposeHolder;
import decoder.DecoderInputBuffer;

/** A stream of samples a renderer reads (media3 SampleStream). */
public interface SampleStream {
    boolean isReady();

    int readData(MultiPurposeHolder formatHolder, DecoderInputBuffer buffer, int readFlags);

    void maybeThrowError();

    int skipData(long positionUs);
}
