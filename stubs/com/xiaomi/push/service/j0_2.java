// Stand-in for an R8-merged class (media3 ChunkExtractor.TrackOutputProvider role): hands out a TrackOutput per track type.
package com.xiaomi.push.service;

import extractor.TrackOutput;

public interface j0_2 {
    TrackOutput M(int type);
}
