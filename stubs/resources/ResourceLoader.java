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

    /** Second role (appcompat ResourceManagerInternal.getDrawable): a drawable by resource id. */
    public static android.graphics.drawable.Drawable getDrawable(Context context, int resId) {
        // A plain ContextCompat lookup; appcompat's manager also applies its tints and vector
        // fallbacks.
        return androidx.core.content.ContextCompat.getDrawable(context, resId);
    }
}
