// Stand-in for a renamed Glide class (MultiModelLoaderFactory): loaders by model and data class.
package loading;

import java.util.HashMap;
import java.util.Map;

public class LoaderRegistry {
    private final Map<String, ModelLoader> loaders = new HashMap<>();

    public void register(Class<?> model, Class<?> data, ModelLoader loader) {
        loaders.put(model.getName() + "->" + data.getName(), loader);
    }

    public ModelLoader loaderFor(Class<?> model, Class<?> data) {
        ModelLoader loader = loaders.get(model.getName() + "->" + data.getName());
        if (loader == null) {
            throw new IllegalStateException("No loader for " + model + " -> " + data);
        }
        return loader;
    }
}
