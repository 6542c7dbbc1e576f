// Stand-in for Firebase's app registry (FirebaseApp.getInstance(name)).
package apps;

import java.util.HashMap;
import java.util.Map;

public final class AppRegistry {
    /** A named Firebase app. */
    public static final class App {
        public final String name;

        App(String name) {
            this.name = name;
        }
    }

    private static final Map<String, App> apps = new HashMap<>();

    private AppRegistry() {}

    public static synchronized App getApp(String name) {
        App app = apps.get(name);
        // An unknown name makes a new app here, where FirebaseApp.getInstance throws
        // IllegalStateException.
        if (app == null) {
            app = new App(name);
            apps.put(name, app);
        }
        return app;
    }
}
