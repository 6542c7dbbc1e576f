/*
 * A single path check used before touching log cache files.
 */
package app.device;

import java.io.File;
import java.io.IOException;

/** File checks of the push client's log cache. */
public abstract class FileUtils {

    /** True for a file whose path climbs out of no folder (no "..": canonical equals absolute). */
    public static boolean isValid(File file) {
        if (file == null) {
            return false;
        }
        try {
            // The canonical path resolves ".." and symbolic links, so "/data/x/../y" differs from
            // its absolute path and is rejected. A path that cannot be resolved gives false.
            return file.getCanonicalPath().equals(file.getAbsolutePath());
        } catch (IOException e) {
            return false;
        }
    }
}
