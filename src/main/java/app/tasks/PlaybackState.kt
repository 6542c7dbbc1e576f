package app.tasks

/** What an audio release hands back to its listener: the state the track was in when released. */
class PlaybackState(@JvmField val sessionId: Int, @JvmField val playing: Boolean)
