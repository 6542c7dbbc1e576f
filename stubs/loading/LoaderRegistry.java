// Stand-in for a renamed Glide class (MultiModelLoaderFactory): the loader lookup by model and data class.
package loading;

public class LoaderRegistry {
    /** No loaders are registered here, so every lookup fails. */
    public ModelLoader loaderFor(Class<?> model, Class<?> data) {
        // Glide throws only when no registered loader matches the pair.
        throw new IllegalStateException("No loader for " + model + " -> " + data);
    }
}
