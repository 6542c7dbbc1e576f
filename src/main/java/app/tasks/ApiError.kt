/*
 * Open exception type; the empty constructor sets a fixed wakelock message and the code argument
 * is discarded.
 */
package app.tasks

open class ApiError : Exception {
    constructor() : super("wakelock requires a foreground activity")
    constructor(code: String, message: String) : super(message)
    constructor(message: String?) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
