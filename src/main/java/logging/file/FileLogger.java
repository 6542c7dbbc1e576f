/*
 * Mirrors log messages to logcat and to a static in-memory queue of formatted lines. writeLog
 * first resolves a save directory under the app's external files directory and caches it in
 * config; it drops the message when no directory is available. It then appends a timestamped line,
 * Base64-encoded when encoder is set. A line added to an empty queue posts TaskRunnable(18) to the
 * main Handler after flushDelayMillis. Reaching flushThreshold submits TaskRunnable(17) to
 * LogExecutor while config.enabled is true. While config is null, nothing is queued.
 */
package logging.file;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import app.anr.TaskRunnable;
import concurrency.LogExecutor;

public abstract class FileLogger {
    public static LogConfig config;
    /**
     * Queue size at which writeLog submits work to LogExecutor. At its default of 0, every queued
     * line meets it.
     */
    public static int flushThreshold;
    /**
     * Delay in milliseconds for the task posted when the queue goes from empty to non-empty.
     */
    public static long flushDelayMillis;
    /**
     * Written into every formatted line, and stays 0 unless it is assigned.
     */
    public static int processId;
    /**
     * When non-null, formatLine Base64-encodes each line with its alphabet; when null, lines stay
     * plain text.
     */
    public static encoding.Base64Encoder encoder;
    public static final AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Guarded by its own monitor and capped at 500 entries by dropping the oldest.
     */
    public static final ArrayList queue = new ArrayList();
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static void writeLog(String priority, String tag, String message) {
        String savePath = null;
        LogConfig logConfig = config;
        if (logConfig != null) {
            // An empty savePath means the directory has not been resolved yet. Once resolved, the
            // path is stored back into config so later calls skip the storage checks.
            if (TextUtils.isEmpty(logConfig.savePath)) {
                // When storage is not mounted, this call logs a warning and drops the message, and
                // the next call tries to resolve the directory again.
                if (Objects.equals(Environment.getExternalStorageState(), "mounted")) {
                    File externalFilesDir = logConfig.context.getExternalFilesDir("Logs");
                    if (externalFilesDir == null) {
                        Log.w(logConfig.tag, "getSavePath fail, getExternalFilesDir is null");
                    } else {
                        String path = externalFilesDir.getPath();
                        if (TextUtils.isEmpty(path)) {
                            Log.w(logConfig.tag, "getSavePath fail, documentsPath is null");
                        } else {
                            File file = new File(path, logConfig.folderName);
                            // An existing directory is reused, and mkdirs runs only when the
                            // directory is missing. A failure leaves savePath null.
                            if (file.exists() || file.mkdirs()) {
                                savePath = logConfig.savePath = file.getPath();
                            } else {
                                Log.w(logConfig.tag, "getSavePath fail, " + file.getPath() + " mkdirs fail");
                            }
                        }
                    }
                } else {
                    Log.w(logConfig.tag, "getSavePath fail, ExternalStorageState != MEDIA_MOUNTED");
                }
            } else {
                savePath = logConfig.savePath;
            }
        }
        // Without a save directory the message is discarded instead of queued.
        if (savePath == null) {
            return;
        }
        ArrayList pending = queue;
        synchronized (pending) {
            // The first queued line schedules a delayed flush
            if (pending.isEmpty()) {
                Handler mainHandler = handler;
                TaskRunnable taskRunnable = new TaskRunnable(18);
                mainHandler.postDelayed(taskRunnable, flushDelayMillis);
            }
            try {
                // Example: with 500 lines queued, the oldest is removed before the add, so the
                // size stays at 500.
                if (queue.size() >= 500) {
                    queue.remove(0);
                }
                queue.add(formatLine(priority, tag, message));
            } catch (Exception e) {
                Log.e(tag, "add logInfo error " + e.getMessage());
            }
            int size = queue.size();
            int threshold = flushThreshold;
            // Example: with flushThreshold 100, the 100th line and every later line while the size
            // stays at or above 100 each submit a new TaskRunnable(17).
            if (size >= threshold) {
                LogConfig currentConfig = config;
                // Re-reads config and checks the enabled flag, so a disabled config queues lines
                // without submitting work.
                if (currentConfig != null && currentConfig.enabled.get()) {
                    LogExecutor.executor.execute(new TaskRunnable(17));
                }
            }
        }
    }

    /**
     * Logs at error level to logcat, then queues the same message through writeLog with an empty
     * priority field.
     */
    public static void logError(String tag, String message) {
        Log.e(tag, message);
        writeLog("", tag, message);
    }

    public static String formatLine(String priority, String tag, String message) {
        // Fields are separated by spaces in this order: millisecond timestamp, processId, current
        // thread id, priority, tag, message. A new SimpleDateFormat is built on each call.
        String line = String.format(Locale.US, "%s %d %d %s %s %s", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()), Integer.valueOf(processId), Long.valueOf(Thread.currentThread().getId()), priority, tag, message);
        encoding.Base64Encoder base64 = encoder;
        if (base64 != null) {
            byte[] bytes = line.getBytes();
            if (bytes.length == 0) {
                return null;
            }
            // The capacity is the exact encoded length, since every 3 bytes, or a final partial
            // group, become 4 characters. For example, 10 bytes give (12/3)*4 = 16.
            StringBuilder sb = new StringBuilder(((bytes.length + 2) / 3) * 4);
            int length = bytes.length;
            int i = 0;
            do {
                int secondIndex = i + 1;
                int b0 = bytes[i] & 255;
                // With one byte left, it yields two characters and == pads the group to four.
                if (secondIndex == length) {
                    sb.append(base64.alphabet[b0 >>> 2]);
                    sb.append(base64.alphabet[(b0 & encoding.Base64Encoder.twoBitMask) << 4]);
                    sb.append("==");
                    break;
                }
                int thirdIndex = i + 2;
                int b1 = bytes[secondIndex] & 255;
                // With two bytes left, they yield three characters and one = pads the group.
                if (thirdIndex == length) {
                    sb.append(base64.alphabet[b0 >>> 2]);
                    sb.append(base64.alphabet[((b0 & encoding.Base64Encoder.twoBitMask) << 4) | (b1 >>> 4)]);
                    sb.append(base64.alphabet[(b1 & encoding.Base64Encoder.fourBitMask) << 2]);
                    sb.append("=");
                    break;
                }
                // A full 3-byte group yields four characters and i advances by 3. For example, 5
                // bytes give one full group of 4 characters plus a two-byte tail of 3 characters
                // and =, 8 characters in total.
                i += 3;
                int b2 = bytes[thirdIndex] & 255;
                sb.append(base64.alphabet[b0 >>> 2]);
                sb.append(base64.alphabet[((b0 & encoding.Base64Encoder.twoBitMask) << 4) | (b1 >>> 4)]);
                sb.append(base64.alphabet[((b1 & encoding.Base64Encoder.fourBitMask) << 2) | (b2 >>> 6)]);
                sb.append(base64.alphabet[b2 & encoding.Base64Encoder.sixBitMask]);
            } while (i < length);
            return sb.toString();
        }
        return line;
    }

    /**
     * Logs at info level to logcat and queues the message through writeLog, as logWarning does at
     * warning level.
     */
    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
        writeLog("", tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
        writeLog("", tag, message);
    }
}
