/*
 * Plain holders: decoder counter changes, and a player wrapper whose media state listeners read.
 */
package app.dispatch

/** Decoder counter changes added to the running totals. */
class CountDelta(@JvmField val primary: Int, @JvmField val secondary: Int)

/** Holds a player whose media state is read by listeners. */
class PlayerHolder(@JvmField val player: MediaPlayerState)

class MediaPlayerState(@JvmField val mediaState: media.MediaState)
