/*
 * Static media helpers: prepare does nothing, getScaledFrame takes the frame closest to a time in
 * microseconds scaled to a size, and createDelegateLoader builds a class loader.
 */
package app.media2;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import dalvik.system.DelegateLastClassLoader;

public abstract class MediaUtils
{
    public static void prepare()
    {
    }

    public static Bitmap getScaledFrame(MediaMetadataRetriever retriever, long timeUs, int dstWidth, int dstHeight)
    {
        return retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST, dstWidth, dstHeight);
    }

    public static DelegateLastClassLoader createDelegateLoader(ClassLoader parentLoader, String libraryPath)
    {
        // Classes found in libraryPath take precedence over those of parentLoader, which is
        // consulted last.
        return new DelegateLastClassLoader(libraryPath, parentLoader);
    }
}
