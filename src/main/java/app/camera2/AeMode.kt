package app.camera2

/** Flash setting the camera backend applies to its requests. */
enum class AeMode { OFF, ON, AUTO }
