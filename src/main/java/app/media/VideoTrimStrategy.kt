package app.media

/** How a video is trimmed (the owner a trim failure report names). */
class VideoTrimStrategy(@JvmField val startMs: Int = 0, @JvmField val endMs: Int = 0)
