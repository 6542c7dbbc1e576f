// Stand-in for a renamed Glide interface (ResourceDrawableDecoder / ResourceEncoder roles).
package loaders;

import android.content.res.Resources;

public interface ChannelListener {
    Class<?> getDrawableClass();

    void close(Object action);

    Object loadDrawable(Resources resources, int resourceId, Resources.Theme theme);
}
