package app.host

/** The camera plugin host: its event API. */
class CameraHost(@JvmField val eventApi: Any?)
