/*
 * Holds a kind number, but createChunkExtractor builds a new ChunkExtractor from its three
 * arguments on every call whatever the kind.
 */
package app.measurement;

import chunk.ChunkExtractor;
import extractor.Extractor;
import mediaformat.ViewSize;

/**
 * A merged factory picking its product by kind; kind 13 is the chunk extractor factory
 * (media3 BundledChunkExtractor.FACTORY): it wraps an extractor for one primary track.
 */
public final class Factory {
    public final int kind;

    public Factory(int kind) {
        this.kind = kind;
    }

    public ChunkExtractor createChunkExtractor(Extractor extractor, int primaryTrackType, ViewSize primaryFormat) {
        return new ChunkExtractor(extractor, primaryTrackType, primaryFormat);
    }
}
