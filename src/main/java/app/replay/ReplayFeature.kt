package app.replay

/** The replay feature (its crash tracking key). */
object ReplayFeature
