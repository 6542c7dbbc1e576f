// Stands in for the media player's audio sink listener (renamed audio.AudioCallback): told once a released track is gone.
package audio;

public interface AudioCallback {
    void onReleased(Object state);
}
