// Stand-in for a renamed dependency-injection module (shortened package "appcontext"): holds the application Context.
package appcontext;

import android.content.Context;

public class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
