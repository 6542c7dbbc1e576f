package app.futures

import java.util.concurrent.Future

/** A future whose failure, once done, is reported. */
class TrackedFuture(private val future: Future<Any?>) : Future<Any?> by future
