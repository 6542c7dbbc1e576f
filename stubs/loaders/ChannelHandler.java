// Stand-in for a renamed Glide interface (UriLoader.LocalUriFetcherFactory).
package loaders;

import android.net.Uri;
import com.bumptech.glide.load.data.DataFetcher;

public interface ChannelHandler {
    DataFetcher<?> openContentStream(Uri uri);
}
