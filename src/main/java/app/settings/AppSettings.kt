package app.settings

/** The device identifiers a session is built with (the attribution identifiers role). */
class AppSettings(@JvmField val androidId: String?, @JvmField val packageName: String)
