package app.state

/** Base of the camera page's action presentations (IdleState, LockedState, the prompt). */
abstract class PrefsWriter
