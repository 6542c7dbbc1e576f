// Stands in for a shrunk (R8-renamed) piece of the bundled media/plugin libraries, with the members the app's merged classes use.
package io.sentry

/** A described RTSP session (status, headers, description). */
class g1_2(@JvmField val status: Int, @JvmField val headers: Any?, @JvmField val description: Any?)
