/*
 * Holds the state of one chunk source: its dispatcher, the arrays of track types and formats, the
 * start position in microseconds, and loading flags. Fields are public and written directly by
 * callers. isFinished reports the pending-reset flag.
 */
package chunk;

import dispatch.EventDispatcher;
import mediaformat.ViewSize;

/**
 * The chunk source a ChunkSampleStream reads from: its tracks' types and formats, the start
 * position, whether loading has finished and the last media chunk loaded.
 */
public class ChunkHolder {
    public final EventDispatcher dispatcher;
    public final int[] trackTypes;
    public final ViewSize[] trackFormats;
    public long startTimeUs;
    public boolean allowEndOfStream;
    public MediaChunk lastMediaChunk;
    public boolean pendingReset;

    public ChunkHolder(EventDispatcher dispatcher, int[] trackTypes, ViewSize[] trackFormats, long startTimeUs) {
        this.dispatcher = dispatcher;
        this.trackTypes = trackTypes;
        this.trackFormats = trackFormats;
        this.startTimeUs = startTimeUs;
    }

    /** True while a seek reset is pending: nothing may be read until it is done. */
    public boolean isFinished() {
        return pendingReset;
    }
}
