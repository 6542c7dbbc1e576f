package app.callback

/** A tap handler of the camera controls. */
typealias Action = () -> Unit
