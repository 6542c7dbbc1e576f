/*
 * Builds a log file in a hidden ".logcache" folder under the app's files directory and then hands
 * it to the host for upload. prepare must run before enqueue, because enqueue only queues a
 * PendingUpload when prepare left an existing logFile.
 */
package app.device;

import android.content.Context;

import java.io.File;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class LogCacheTask extends TimestampedTask {

    public final Date startDate;
    public final Date endDate;
    public final String tag;
    public final String label;
    public final boolean immediate;
    public final int retention;
    public File logFile;

    public final TaskHost manager;

    public LogCacheTask(TaskHost manager, int retention, Date startDate, Date endDate, String tag, String label, boolean immediate) {
        this.manager = manager;
        this.retention = retention;
        this.startDate = startDate;
        this.endDate = endDate;
        this.tag = tag;
        this.label = label;
        this.immediate = immediate;
    }

    @Override
    public final void prepare() {
        try {
            // A null host or context throws a NullPointerException that is swallowed below,
            // leaving logFile null so nothing is queued.
            File cacheDir = new File(((Context) manager.context).getFilesDir() + "/.logcache");
            if (FileUtils.isValid(cacheDir)) {
                //noinspection ResultOfMethodCallIgnored
                cacheDir.mkdirs();
                if (cacheDir.isDirectory()) {
                    LogFileBuilder builder = new LogFileBuilder();
                    // Zero means "not given", so the builder keeps its own retention value.
                    if (retention != 0) builder.retention = retention;
                    logFile = builder.build((Context) manager.context, startDate, endDate, cacheDir);
                }
            }
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public final void enqueue() {
        if (logFile != null && logFile.exists()) {
            ((ConcurrentLinkedQueue) manager.pendingUploads).add(new PendingUpload(manager, tag, label, logFile, immediate));
        }
        // Runs even when nothing was queued.
        manager.schedule(0L);
    }
}
