package common;

/** A media player, as the playback metrics see it (ExoPlayer's Player). */
public interface Player {
}
