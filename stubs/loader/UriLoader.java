// Stands in for Glide's AssetUriLoader / ResourceUriLoader (renamed): loads android_asset uris
// through the fetcher provider, or resource uris through the resources.
package loader;

import android.content.res.AssetManager;
import android.content.res.Resources;

public class UriLoader implements Loader {
    public final AssetManager assetManager;
    public final AssetFetcherProvider provider;
    public final Resources resources;

    public UriLoader(int kind, AssetManager assetManager, AssetFetcherProvider provider) {
        this.assetManager = assetManager;
        this.provider = provider;
        this.resources = null;
    }

    public UriLoader(Resources resources, LoaderDefaults defaults) {
        this.assetManager = null;
        this.provider = null;
        this.resources = resources;
    }
}
