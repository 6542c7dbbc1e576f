/*
 * A file filter that keeps finished log files and drops their lock markers.
 */
package app.device;

import java.io.File;
import java.io.FileFilter;

/** Kind 0: the finished log files (plain files, not ".lock" siblings). */
public final class ExpiredFileFilter implements FileFilter {
    public final int kind;

    public ExpiredFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File file) {
        // Null, folders and lock files are rejected, so "a.log" passes and "a.log.lock" does not.
        return file != null && file.isFile() && !file.getName().endsWith(".lock");
    }
}
