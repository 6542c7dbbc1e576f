// Stand-in for a renamed Glide interface (ModelLoaderFactory).
package loaders;

public interface ProviderFactory {
    MessageCodec createFactory(CodecArgs codec);
}
