// Stands in for Glide's AssetUriLoader.AssetFetcherFactory (renamed).
package loader;

import android.content.res.AssetManager;

public interface AssetFetcherProvider {
    com.bumptech.glide.load.data.e_2 buildFetcher(AssetManager assetManager, String assetPath);
}
