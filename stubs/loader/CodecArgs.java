// Stands in for Glide's MultiModelLoaderFactory (renamed loader.CodecArgs); only passed along.
package loader;

/**
 * Empty here; Glide's MultiModelLoaderFactory builds loaders by model and data class.
 */
public class CodecArgs {
}
