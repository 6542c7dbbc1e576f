/*
 * Context, tag and folder name are fixed at construction, and savePath stays null until assigned;
 * enabled starts true and, being atomic, can be flipped or read from any thread without locks.
 */
package logging.file;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

/** Where and whether FileLogger writes its queued lines: <external files>/Logs/<folderName>. */
public class LogConfig {
    public final Context context;
    public final String tag;
    public final String folderName;
    public String savePath;
    public final AtomicBoolean enabled = new AtomicBoolean(true);

    public LogConfig(Context context, String tag, String folderName) {
        this.context = context;
        this.tag = tag;
        this.folderName = folderName;
    }
}
