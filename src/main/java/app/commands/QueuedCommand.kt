package app.commands

/** A command waiting in a dispatcher's queue. */
class QueuedCommand(@JvmField val action: Runnable)
