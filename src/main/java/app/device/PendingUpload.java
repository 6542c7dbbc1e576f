/*
 * A queued upload of a packed log file that counts as valid only while the file exists. Its
 * prepare and enqueue steps do nothing, so the file stays where it is.
 */
package app.device;

import java.io.File;

/**
 * A packed log waiting in the host's queue to be uploaded. This build has no log upload server:
 * the upload is a step that keeps the file until the host's uploader takes it.
 */
public final class PendingUpload extends TimestampedTask {
    public final TaskHost manager;
    public final String tag;
    public final String label;
    public final File file;
    public final boolean immediate;

    public PendingUpload(TaskHost manager, String tag, String label, File file, boolean immediate) {
        this.manager = manager;
        this.tag = tag;
        this.label = label;
        this.file = file;
        this.immediate = immediate;
    }

    @Override
    public boolean isValid() {
        // A null file, or one deleted after queuing, makes the task invalid, and TaskHost.schedule
        // then drops it without calling prepare or enqueue.
        return file != null && file.exists();
    }

    @Override
    public void prepare() {
        // No log upload server in this build: the packed file stays in the cache folder.
    }

    @Override
    public void enqueue() {
    }
}
