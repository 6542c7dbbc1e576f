package app.camera

/** The last guidance sample logged for a compose; the page only clears it when compose restarts. */
class GuidanceSample(val status: String, val atMs: Long)
