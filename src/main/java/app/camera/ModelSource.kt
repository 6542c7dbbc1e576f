package app.camera

/** The kind of a border: three drawn locally, one a downloaded frame image. */
enum class ModelSource { LOCAL1, LOCAL2, LOCAL3, CLOUD1 }
