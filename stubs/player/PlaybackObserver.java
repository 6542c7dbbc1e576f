// Stands in for a renamed media-player lifecycle observer.
package player;

public interface PlaybackObserver {
    void onResume();

    void onReady();

    void onPause();
}
