// Stands in for a renamed media3 playback source type (passed along only).
package playback;

public interface PlaybackSource {
}
