// Stand-in for a renamed Glide class (ResourceDrawableDecoder): holds the context.
package resources;

import android.content.Context;

public class ResourceLoader {
    public final Context context;
    public final Object pool;

    public ResourceLoader(Context context, Object pool) {
        this.context = context;
        this.pool = pool;
    }
}
