/*
 * Immutable bundle of the Flutter engine handle, a nested Paths holder for the native-library
 * directory, and the executor for background init work.
 */
package app.loader;

import io.flutter.embedding.engine.FlutterJNI;

import java.util.concurrent.Executor;

/**
 * What the Flutter loader's init task needs: the engine, the app's native-library path and an
 * executor for background work.
 */
public final class AppContextInfo {
    public final FlutterJNI flutterJni;
    public final Paths paths;
    public final Executor executor;

    /**
     * Static nested, so a Paths exists without an enclosing AppContextInfo and is built first,
     * then passed to the constructor.
     */
    public static final class Paths {
        public final String nativeLibraryDir;

        public Paths(String nativeLibraryDir) {
            this.nativeLibraryDir = nativeLibraryDir;
        }
    }

    public AppContextInfo(FlutterJNI flutterJni, Paths paths, Executor executor) {
        this.flutterJni = flutterJni;
        this.paths = paths;
        this.executor = executor;
    }
}
