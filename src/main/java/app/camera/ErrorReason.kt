package app.camera

/** Why a compose failed, as the error dialog shows it. */
enum class ErrorReason { NO_NETWORK, CONTENT_VIOLATION, SUBJECT_NOT_DETECTED, OTHER, DAILY_LIMIT }
