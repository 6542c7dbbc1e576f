package app.config

/** The remote app settings the SDK features read: the cache config and the raw allowed-API set. */
class ConfigResponse(@JvmField val cacheConfig: Any?, @JvmField val apiSetRaw: Any?)
