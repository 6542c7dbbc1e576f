// Stand-in for a renamed media3 interface (ExoTrackSelection): a selection of tracks of one group.
package media.selection;

import java.util.List;
import media.chunk.LoadingInfo;
import media.chunk.MediaChunkIterator;
import media.common.TrackGroup;
import media.common.ViewSize;

public interface TrackSelection {
    void setPlaybackSpeed(float playbackSpeed);

    int length();

    TrackGroup getTrackGroup();

    ViewSize getFormat(int index);

    int toGroupIndex(int index);

    int indexOf(ViewSize format);

    int indexOf(int indexInTrackGroup);

    int getSelectedIndexInTrackGroup();

    int getSelectedIndex();

    ViewSize getSelectedFormat();

    int getSelectionReason();

    Object getSelectionData();

    void enable();

    void disable();

    void onPlayWhenReadyChanged(boolean playWhenReady);

    void onDiscontinuity();

    void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs, List queue,
            MediaChunkIterator[] mediaChunkIterators);

    int evaluateQueueSize(long playbackPositionUs, List queue);

    boolean blacklist(int index, long blacklistDurationMs);

    boolean isBlacklisted(int index, long nowMs);

    boolean shouldCancelChunkLoad(long playbackPositionUs, LoadingInfo loadingInfo, List queue);

    void reset();
}
