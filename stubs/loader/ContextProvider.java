// Stands in for a shrunk Glide model loader that needs a Context (renamed loader.ContextProvider), kind-selected.
package loader;

import android.content.Context;

public class ContextProvider implements MessageCodec {
    public final int kind;
    public final Context context;

    public ContextProvider(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }
}
