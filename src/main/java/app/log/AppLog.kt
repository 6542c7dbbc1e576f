/*
 * Each level method does the same two steps, recording the tag and then writing to the matching
 * logcat level, so tags grows whichever level is used.
 */
package app.log

import android.util.Log

/**
 * The app's log: each line goes to logcat under its tag. One name per level: callers that wrote
 * e/w/d/log call error/warn/debug/debug.
 */
object AppLog {
    /** The tags that have logged so far. */
    @JvmField
    val tags: MutableSet<String> = java.util.Collections.synchronizedSet(LinkedHashSet())

    @JvmStatic
    fun debug(tag: String, msg: String) {
        // The set ignores repeats, so a tag logged many times is stored once in first-use order;
        // the synchronized wrapper lets threads add at once, though iterating it still needs a
        // lock on the set.
        tags.add(tag)
        Log.d(tag, msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        tags.add(tag)
        Log.i(tag, msg)
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        tags.add(tag)
        Log.w(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        tags.add(tag)
        Log.e(tag, msg)
    }
}
