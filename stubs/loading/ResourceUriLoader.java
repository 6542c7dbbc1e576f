// Stand-in for a renamed Glide class (ResourceLoader): resource ids through a Uri loader.
package loading;

import android.content.res.Resources;

public class ResourceUriLoader implements ModelLoader {
    public final Resources resources;
    public final ModelLoader uriLoader;

    public ResourceUriLoader(Resources resources, ModelLoader uriLoader) {
        this.resources = resources;
        this.uriLoader = uriLoader;
    }
}
