// Stands in for Glide's ModelLoaderFactory (renamed loader.ProviderFactory).
package loader;

public interface ProviderFactory {
    MessageCodec createProvider(CodecArgs args);
}
