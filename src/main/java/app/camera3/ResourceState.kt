package app.camera3

/** Whether a border's images are on disk. */
enum class ResourceState { READY, LOADING, FAILED }
