// Stand-in for an R8-merged Glide class: a ModelLoader bound to a Context.
package loaders;

import android.content.Context;

public class ContextChannelHandler implements MessageCodec {
    public final Context context;
    public final Object factory;

    public ContextChannelHandler(Context context, Object factory) {
        this.context = context;
        this.factory = factory;
    }
}
