// Stand-in for a renamed media3 class (RtspMediaPeriod.RtspLoaderWrapper).
package streaming;

public class LoaderWrapper {
    public final LoadInfo loadInfo;
    public boolean canceled;
    public boolean loadingFinished;

    public LoaderWrapper(LoadInfo loadInfo) {
        this.loadInfo = loadInfo;
    }

    public void handleLoadCompleted() {
        loadingFinished = true;
    }
}
