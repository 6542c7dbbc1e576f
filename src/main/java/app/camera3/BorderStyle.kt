package app.camera3

/** How a border is drawn: none, the three local stamps, or a downloaded frame image. */
enum class BorderStyle { NONE, LOCAL1, LOCAL2, NOTIFICATION, CUSTOM }
