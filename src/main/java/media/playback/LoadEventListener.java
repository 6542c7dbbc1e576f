/*
 * Callback interface for load lifecycle events. The started, completed, canceled and error calls
 * carry both a LoadEvent and LoadData, while the upstream-discard and downstream-format calls
 * carry only LoadData. Every call first receives an index and a MediaLoadInfo source.
 */
package media.playback;

import media.loading.LoadData;

import java.io.IOException;

public interface LoadEventListener {

  void onLoadStarted(int index, MediaLoadInfo mediaSource, LoadEvent loadInfo,
                     LoadData mediaInfo);

  void onLoadCompleted(int index, MediaLoadInfo mediaSource, LoadEvent loadInfo,
                       LoadData mediaInfo);

  void onUpstreamDiscarded(int index, MediaLoadInfo mediaSource, LoadData mediaInfo);

  void onLoadCanceled(int index, MediaLoadInfo mediaSource, LoadEvent loadInfo, LoadData mediaInfo);

  void onDownstreamFormatChanged(int index, MediaLoadInfo mediaSource, LoadData mediaInfo);

  void onLoadError(int index, MediaLoadInfo mediaSource, LoadEvent loadInfo, LoadData mediaInfo,
                   IOException error, boolean wasCanceled);
}
