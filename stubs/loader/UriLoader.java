// Stands in for Glide's AssetUriLoader / ResourceUriLoader (renamed): loads android_asset uris
// through the fetcher provider, or resource uris through the resources.
package loader;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;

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

    public boolean handles(Uri uri) {
        if (resources != null) return "android.resource".equals(uri.getScheme());
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    public com.bumptech.glide.load.data.e_2 fetcherFor(Uri uri) {
        String path = uri.toString().substring("file:///android_asset/".length());
        return provider.buildFetcher(assetManager, path);
    }
}
