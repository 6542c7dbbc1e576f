package app.store

/**
 * The final state of a store whose scope ended with an error: the error stays as the store's state.
 */
class FailedState(@JvmField val error: Throwable)
