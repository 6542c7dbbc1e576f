/*
 * Keeps one process-wide instance whose register config names the app's package, plus a by-app-id
 * cache that starts empty. getPreferences stands apart: it opens the named shared preferences file
 * for whatever context it is given.
 */
package app.push.client;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/** The app's push registrations: the current config and the hybrid apps' configs (cache, by app id). */
public final class PushConfigProvider {
    private static PushConfigProvider instance;

    public final Object context;
    public final Object cache = new HashMap<String, RegisterConfig>();
    public Object config;

    private PushConfigProvider(Context context) {
        this.context = context;
        RegisterConfig registerConfig = new RegisterConfig();
        registerConfig.context = context;
        registerConfig.packageName = context.getPackageName();
        this.config = registerConfig;
    }

    public static synchronized PushConfigProvider getInstance(Context context) {
        if (instance == null) {
            // Prefers the application context so the singleton does not hold on to an activity;
            // falls back to the given context when that is null.
            Context app = context.getApplicationContext();
            instance = new PushConfigProvider(app != null ? app : context);
        }
        return instance;
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("mipush", 0);
    }
}
