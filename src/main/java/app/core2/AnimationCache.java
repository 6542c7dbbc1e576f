/*
 * writeTempCacheFile writes a stream in full under a temporary name built by filenameForUrl.
 * parentDir creates the directory on demand before each write.
 */
package app.core2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The network animation cache: one file per url under a cache directory, written first as a ".temp" file. */
public class AnimationCache {
    private final File dir;

    public AnimationCache(File dir) {
        this.dir = dir;
    }

    public File parentDir() {
        if (!dir.isDirectory()) {
            // If mkdirs fails, opening the file in writeTempCacheFile throws.
            dir.mkdirs();
        }
        return dir;
    }

    // Non-word characters of the url become '_' so the name is a single safe path segment.
    public static String filenameForUrl(String url, AnimationFileType type, boolean temp) {
        return "lottie_cache_" + url.replaceAll("\\W+", "") + (temp ? ".temp" + type.extension : type.extension);
    }

    public File writeTempCacheFile(String url, InputStream stream, AnimationFileType type) throws IOException {
        File file = new File(parentDir(), filenameForUrl(url, type, true));
        // An existing file of the same name is truncated; both streams are closed even if a read
        // or write throws.
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } finally {
            stream.close();
        }
        return file;
    }
}
