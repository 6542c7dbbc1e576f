// Stand-in for an R8-merged class. Roles: media3 ChunkExtractor.TrackOutputProvider (M: a TrackOutput per track type);
// RTSP message listener of the media library (its owner c, session described K, playback started L).
package com.xiaomi.push.service;

import extractor.TrackOutput;

public interface j0_2 {
    TrackOutput M(int type);

    default Object getC() {
        return null;
    }

    default void K(io.sentry.g1_2 session) {
    }

    default void L() {
    }
}
