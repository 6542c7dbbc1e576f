/*
 * A lazily created singleton wrapping one context.
 */
package app.device;

import android.content.Context;

/** The app context the client-report preferences are read through (one lock for them). */
public final class FilterChip {
    private static FilterChip instance;
    public final Context context;

    private FilterChip(Context context) {
        this.context = context;
    }

    public static synchronized FilterChip getInstance(Context context) {
        // Only the first call's context is kept; later calls get the same instance whatever they
        // pass.
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new FilterChip(app != null ? app : context);
        }
        return instance;
    }
}
