// Stand-in for a renamed Glide interface (MultiModelLoaderFactory): the loader registry.
package loaders;

/**
 * Empty here; Glide's MultiModelLoaderFactory builds loaders by model and data class.
 */
public interface CodecArgs {}
