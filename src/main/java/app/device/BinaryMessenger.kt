/*
 * Holds the values handed over when a page session opens, all fixed at construction.
 * sessionManager is the same object as host, kept under a second name.
 */
package app.device

import android.app.Activity
import app.log.NativePageHost

/**
 * Not Flutter's BinaryMessenger: the host side of one native page session, handed to the page
 * when the host opens it (activity, session id, page name, extras). [sessionManager] is the host
 * that keeps the session's page record.
 */
class BinaryMessenger(
    @JvmField val activity: Activity,
    @JvmField val host: NativePageHost,
    @JvmField val sessionId: String,
    @JvmField val name: String?,
    @JvmField val extras: String?,
) {
    @JvmField val sessionManager: NativePageHost = host
}
