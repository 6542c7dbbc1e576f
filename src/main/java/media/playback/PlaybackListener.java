/*
 * Callback that receives each playback update together with its playback info.
 */
package media.playback;

import media.common.PlaybackUpdate;

public interface PlaybackListener {
  void onPlaybackUpdate(PlaybackInfo player, PlaybackUpdate update);
}
