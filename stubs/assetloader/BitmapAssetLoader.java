// Stand-in for media3 transformer's ImageAssetLoader/BitmapAssetLoader (renamed assetloader): its listener,
// progress, HDR flag and the executor it queues bitmaps on.
package assetloader;

import export.ExportException;
import java.util.concurrent.ExecutorService;
import media.TrackFormat;

public class BitmapAssetLoader {
    /** The asset loader's listener (AssetLoader.Listener). */
    public interface Listener {
        void onError(ExportException error);

        void onTrackAdded(int trackType, TrackFormat format);
    }

    public final Listener listener;
    public final ExecutorService executor;
    public final boolean retainHdr;
    public volatile int progress;

    public BitmapAssetLoader(Listener listener, ExecutorService executor, boolean retainHdr) {
        this.listener = listener;
        this.executor = executor;
        this.retainHdr = retainHdr;
    }
}
