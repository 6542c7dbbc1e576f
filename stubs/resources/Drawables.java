// Stand-in for a renamed Glide class (DrawableDecoderCompat): a drawable from a resource id.
package resources;

import android.content.Context;
import android.content.res.Resources;

public final class Drawables {
    private Drawables() {}

    public static Object load(Context ourContext, Context targetContext, int id, Resources.Theme theme) {
        // Ignores ourContext; Glide's version tries AppCompat loading before plain resources.
        return targetContext.getResources().getDrawable(id, theme);
    }
}
