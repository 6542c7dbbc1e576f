/*
 * Binds an extractor to a track-output provider and to its seek and start positions before a load.
 */
package chunk;

import com.xiaomi.push.service.j0_2;

/** A chunk's extractor wrapper (media3 ChunkExtractor): bound to a track-output provider before each load. */
public interface ChunkOutput {
    void init(j0_2 trackProvider, long seekPositionUs, long startTimeUs);
}
