/*
 * Runs one job picked by kind: 0 calls back, 18 queues a kind-17 task on LogExecutor when file
 * logging is configured and enabled, and 17 drains FileLogger's shared queue into a per-day file;
 * any other kind does nothing.
 */
package app.anr;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import android.util.Log;

import concurrency.LogExecutor;
import logging.file.FileLogger;
import logging.file.LogConfig;

/**
 * Small jobs by kind: 0 = run a callback with the value it carries (a Runnable, or a one-argument
 * function), 17 = flush FileLogger's queue to its file, 18 = FileLogger's delayed flush.
 */
public class TaskRunnable implements Runnable {
    public final int kind;
    private final Object callback;
    private final Object value;

    public TaskRunnable(int kind) {
        this(kind, null, null);
    }

    public TaskRunnable(int kind, Object callback, Object value) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // value reaches only the Function1 form; a null callback or one of another type is
                // ignored.
                if (callback instanceof Runnable) {
                    ((Runnable) callback).run();
                } else if (callback instanceof kotlin.jvm.functions.Function1) {
                    ((kotlin.jvm.functions.Function1<Object, Object>) callback).invoke(value);
                }
                return;
            case 17:
                flushLogQueue();
                return;
            case 18: {
                LogConfig config = FileLogger.config;
                if (config != null && config.enabled.get()) {
                    LogExecutor.executor.execute(new TaskRunnable(17));
                }
                return;
            }
            default:
        }
    }

    private static void flushLogQueue() {
        LogConfig config = FileLogger.config;
        // If another flush holds the running flag this call returns at once, leaving the lines
        // queued for a later flush.
        if (config == null || config.savePath == null || !FileLogger.running.compareAndSet(false, true)) {
            return;
        }
        try {
            ArrayList lines;
            synchronized (FileLogger.queue) {
                // Copying and clearing under the queue's lock lets writers keep adding while the
                // file is written.
                lines = new ArrayList(FileLogger.queue);
                FileLogger.queue.clear();
            }
            if (lines.isEmpty()) {
                return;
            }
            // Named by the current date in the default time zone as year-month-day plus .log;
            // append mode keeps earlier lines of that day.
            String name = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + ".log";
            try (Writer writer = new FileWriter(new File(config.savePath, name), true)) {
                for (Object line : lines) {
                    if (line != null) {
                        writer.write(line + "\n");
                    }
                }
            } catch (IOException e) {
                // On a write error the drained lines are logged about, not requeued.
                Log.w(config.tag, "flush log fail, " + e.getMessage());
            }
        } finally {
            // Reset in finally so an early return or exception still lets later flushes run.
            FileLogger.running.set(false);
        }
    }
}
