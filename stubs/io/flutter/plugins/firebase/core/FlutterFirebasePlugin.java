// Stand-in for the Flutter embedding (no engine runs here): FlutterFire core FlutterFirebasePlugin, holder of the shared worker pool.
package io.flutter.plugins.firebase.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public interface FlutterFirebasePlugin {

    /** Worker threads for blocking Firebase calls (Tasks.await must not run on the main thread). */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
}
