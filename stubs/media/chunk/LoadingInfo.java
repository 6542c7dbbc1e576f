// Stand-in for a renamed media3 class (LoadingInfo): the playback position a chunk load decision is made at.
package media.chunk;

public class LoadingInfo {
    public long playbackPositionUs;
    public float playbackSpeed;
    public long lastRebufferRealtimeMs;
}
