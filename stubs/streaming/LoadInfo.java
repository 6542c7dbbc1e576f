// Stand-in for a renamed media3 class (RtspMediaPeriod.RtpLoadInfo).
package streaming;

public class LoadInfo {
    public final StreamLoadable loadable;

    public LoadInfo(StreamLoadable loadable) {
        this.loadable = loadable;
    }
}
