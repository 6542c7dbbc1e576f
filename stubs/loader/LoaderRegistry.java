// Stands in for Glide's MultiModelLoaderFactory (renamed), passed to loader factories.
package loader;

/**
 * Empty here; Glide's MultiModelLoaderFactory builds loaders by model and data class.
 */
public class LoaderRegistry {
}
