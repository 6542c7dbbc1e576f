// Stands in for a renamed media-player track listener.
package player;

import media.TrackInfo;

public interface ResultListener {
    void onProgress(TrackInfo trackInfo, long position);

    void dispatchEvent(TrackInfo trackInfo);
}
