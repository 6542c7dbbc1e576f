// Stands in for the Facebook SDK's SessionInfo (renamed session.AppSession): when the session started and last saw an event, its interruptions; persist() keeps it as the stored session.
package session

class AppSession(@JvmField val startTime: Long, @JvmField var endTime: Long?) {
    var lastEventTime: Long? = startTime
    var interruptionCount = 0

    /**
     * Kept in memory only; the SDK writes the session to shared preferences.
     */
    fun persist() {
        stored = this
    }

    companion object {
        @JvmStatic
        var stored: AppSession? = null
    }
}
