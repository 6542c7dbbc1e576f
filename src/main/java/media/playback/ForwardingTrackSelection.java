/*
 * Wraps another TrackSelection and pairs it with a fixed TrackGroup, passing nearly every call on
 * unchanged. The exceptions are format lookups: getFormat, getSelectedFormat and indexOf(ViewSize)
 * translate through the delegate's group indices but read or search this object's own trackGroup.
 * getTrackGroup also returns that group rather than asking the delegate. Equality and hashing
 * combine both the delegate and the group.
 */
package media.playback;

import media.chunk.LoadingInfo;
import media.chunk.MediaChunkIterator;

import media.selection.TrackSelection;

import media.common.TrackGroup;
import media.common.ViewSize;

import java.util.List;

/** A forwarding track selection for a {@link TrackGroup}. */
public final class ForwardingTrackSelection implements TrackSelection {

  /**
   * Source of formats and the group that getTrackGroup reports; group indices from the delegate
   * are used directly as positions in its formats array.
   */
  public final TrackGroup trackGroup;
  public final TrackSelection delegate;

  /** Creates the forwarding track selection. */
  public ForwardingTrackSelection(TrackSelection trackSelection, TrackGroup trackGroup) {
    this.delegate = trackSelection;
    this.trackGroup = trackGroup;
  }

  @Override
  public void setPlaybackSpeed(float playbackSpeed) {
    delegate.setPlaybackSpeed(playbackSpeed);
  }

  @Override
  public int length() {
    return delegate.length();
  }

  @Override
  public TrackGroup getTrackGroup() {
    return trackGroup;
  }

  @Override
  public ViewSize getFormat(int index) {
    // Maps a selection index to a group index through the delegate, then reads this group. For
    // example, if the delegate maps selection index 1 to group index 3, the result is
    // trackGroup.formats[3].
    return trackGroup.formats[delegate.toGroupIndex(index)];
  }

  @Override
  public int toGroupIndex(int index) {
    return delegate.toGroupIndex(index);
  }

  @Override
  public int indexOf(ViewSize format) {
    // Two-step lookup: find the format's position in this group, then ask the delegate which
    // selection index holds that group position.
    int indexInGroup = trackGroup.indexOf(format);
    return delegate.indexOf(indexInGroup);
  }

  @Override
  public int indexOf(int indexInTrackGroup) {
    return delegate.indexOf(indexInTrackGroup);
  }

  @Override
  public int getSelectedIndexInTrackGroup() {
    return delegate.getSelectedIndexInTrackGroup();
  }

  @Override
  public int getSelectedIndex() {
    return delegate.getSelectedIndex();
  }

  @Override
  public ViewSize getSelectedFormat() {
    // Uses the group position of the current selection, not getSelectedIndex, because formats is
    // indexed by group position.
    return trackGroup.formats[delegate.getSelectedIndexInTrackGroup()];
  }

  @Override
  public int getSelectionReason() {
    return delegate.getSelectionReason();
  }

  @Override
  public Object getSelectionData() {
    return delegate.getSelectionData();
  }

  @Override
  public void enable() {
    delegate.enable();
  }

  @Override
  public void disable() {
    delegate.disable();
  }

  @Override
  public void onPlayWhenReadyChanged(boolean playWhenReady) {
    delegate.onPlayWhenReadyChanged(playWhenReady);
  }

  @Override
  public void onDiscontinuity() {
    delegate.onDiscontinuity();
  }

  @Override
  public void updateSelectedTrack(
      long playbackPositionUs,
      long bufferedDurationUs,
      long availableDurationUs,
      List queue,
      MediaChunkIterator[] mediaChunkIterators) {
    delegate.updateSelectedTrack(
        playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators);
  }

  @Override
  public int evaluateQueueSize(long playbackPositionUs, List queue) {
    return delegate.evaluateQueueSize(playbackPositionUs, queue);
  }

  @Override
  public boolean blacklist(int index, long blacklistDurationMs) {
    return delegate.blacklist(index, blacklistDurationMs);
  }

  @Override
  public boolean isBlacklisted(int index, long nowMs) {
    return delegate.isBlacklisted(index, nowMs);
  }

  @Override
  public boolean shouldCancelChunkLoad(
          long playbackPositionUs, LoadingInfo loadingInfo, List queue) {
    return delegate.shouldCancelChunkLoad(playbackPositionUs, loadingInfo, queue);
  }

  @Override
  public void reset() {
    delegate.reset();
  }

  @Override
  public boolean equals(Object other) {
    // Two wrappers are equal only when both their delegates and their groups are equal, which are
    // the same fields hashCode mixes.
    if (this == other) {
      return true;
    }
    if (!(other instanceof ForwardingTrackSelection)) {
      return false;
    }
    ForwardingTrackSelection forwardingTrackSelection = (ForwardingTrackSelection) other;
    return delegate.equals(forwardingTrackSelection.delegate)
        && trackGroup.equals(forwardingTrackSelection.trackGroup);
  }

  @Override
  public int hashCode() {
    // The 17/31 accumulation runs over the same two fields that equals compares, so equal wrappers
    // hash alike.
    int result = 17;
    result = 31 * result + trackGroup.hashCode();
    result = 31 * result + delegate.hashCode();
    return result;
  }
}
