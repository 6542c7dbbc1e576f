// Stand-in for an R8-merged class (roles: RTSP message listener of the media library; issue 4's copy adds the
// TrackOutputProvider role M(int)): its owner c, session described K, playback started L.
package com.xiaomi.push.service;

public interface j0_2 {
    default Object getC() {
        return null;
    }

    default void K(io.sentry.g1_2 session) {
    }

    default void L() {
    }
}
