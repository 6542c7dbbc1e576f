// Stands in for Glide's ModelLoader.LoadData (renamed loader.FetchRequest): the fetcher and the key of its source.
package loader;

import com.bumptech.glide.load.data.e_2;
import keys.DataKey;

public class FetchRequest {
    public final DataKey sourceKey;
    public final e_2 fetcher;

    public FetchRequest(DataKey sourceKey, e_2 fetcher) {
        this.sourceKey = sourceKey;
        this.fetcher = fetcher;
    }
}
