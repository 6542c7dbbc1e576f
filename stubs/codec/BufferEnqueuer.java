// Stands in for media3's MediaCodecBufferEnqueuer (renamed).
package codec;

import android.os.Bundle;
import decoder.CryptoInfo;

public interface BufferEnqueuer {
    void start();

    void flush();

    void shutdown();

    void waitUntilQueueingComplete();

    void setParameters(Bundle parameters);

    /**
     * Takes no buffer offset, unlike media3's, which does.
     */
    void queueInputBuffer(long presentationTimeUs, int index, int size, int flags);

    void queueSecureInputBuffer(int index, CryptoInfo cryptoInfo, long presentationTimeUs, int flags);
}
