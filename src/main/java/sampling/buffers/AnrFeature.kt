package sampling.buffers

/** The ANR feature (its crash tracking key). */
object AnrFeature
