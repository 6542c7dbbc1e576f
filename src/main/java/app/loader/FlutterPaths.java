/*
 * Immutable pair of the files and cache directory paths, stored as given with no null or existence
 * check.
 */
package app.loader;

/**
 * The directories the Flutter loader resolved.
 */
public final class FlutterPaths {
    public final String filesPath;
    public final String cachePath;

    public FlutterPaths(String filesPath, String cachePath) {
        this.filesPath = filesPath;
        this.cachePath = cachePath;
    }
}
