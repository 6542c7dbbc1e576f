/*
 * Static-only lookup that passes a name straight to the registry's app lookup.
 */
package app;

import apps.AppRegistry;

/** Looks up a Firebase app by name (FirebaseApp.getInstance(name)). */
public final class AppHandle {
    private AppHandle() {}

    public static AppRegistry.App forName(String name) {
        return AppRegistry.getApp(name);
    }
}
