/*
 * Picks log files by modification time, then writes them in listing order into one zip until the
 * byte budget runs out. It returns the zip, or null when no log matches or writing fails.
 */
package app.device;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the push client's log files (files/MiPushLog) last changed between two dates into one zip
 * in the cache folder, keeping at most retention bytes of log text.
 */
public final class LogFileBuilder {
    /**
     * 2 × 1024 × 1024 gives 2,097,152 bytes of uncompressed log text.
     */
    public int retention = 2 * 1024 * 1024;

    public File build(Context context, Date start, Date end, File dir) {
        // listFiles returns null when the folder is missing, which leaves nothing chosen and a
        // null result. Its order is not defined, yet that order decides which logs fit the budget.
        File[] logs = new File(context.getFilesDir(), "MiPushLog").listFiles();
        List<File> chosen = new ArrayList<>();
        if (logs != null) {
            for (File log : logs) {
                long changed = log.lastModified();
                // Both time bounds are inclusive, and folders are skipped.
                if (log.isFile() && changed >= start.getTime() && changed <= end.getTime()) {
                    chosen.add(log);
                }
            }
        }
        if (chosen.isEmpty()) {
            return null;
        }
        // The zip is named package_endMillis.zip, and an existing file with that name is
        // overwritten.
        File zip = new File(dir, context.getPackageName() + "_" + end.getTime() + ".zip");
        long left = retention;
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (File log : chosen) {
                if (left <= 0) {
                    break;
                }
                out.putNextEntry(new ZipEntry(log.getName()));
                try (InputStream in = new FileInputStream(log)) {
                    int n;
                    // Each read is capped at what remains. With 2,097,152 bytes left, a 1.5 MiB
                    // log goes in whole and the next 1 MiB log is cut to 524,288 bytes; any later
                    // logs are skipped by the break above.
                    while (left > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                        out.write(buffer, 0, n);
                        left -= n;
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            // A failed write leaves no partial zip behind.
            zip.delete();
            return null;
        }
        return zip;
    }
}
