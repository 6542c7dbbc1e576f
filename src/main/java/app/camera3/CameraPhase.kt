package app.camera3

/** What the compose crosshair overlay draws: nothing, the scan, guidance, the target lock, the result. */
enum class CameraPhase { IDLE, ANALYZING, GUIDING, LOCKING, FINISHED }
