// Stand-in for an R8-merged Glide class: a ModelLoader over a fetcher factory.
package loaders;

public class ChannelHandlerImpl implements MessageCodec {
    public final Object factory;

    public ChannelHandlerImpl(Object factory) {
        this.factory = factory;
    }
}
