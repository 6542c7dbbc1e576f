package app.camera

/** Steps of the AI compose flow: analysing the shot, guiding the user to the target, zooming in, done. */
enum class ComposePhase { IDLE, ANALYZING, GUIDING, ZOOMING, FINISHED }
