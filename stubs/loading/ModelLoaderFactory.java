// Stand-in for a renamed Glide interface (ModelLoaderFactory).
package loading;

public interface ModelLoaderFactory {
    ModelLoader createResourceDecoder(LoaderRegistry registry);
}
