// Stands in for the player library's track selection types (tracks.*).
package tracks

import java.io.IOException

class DataSourceException(message: String?) : IOException(message)

interface TrackSink {
    fun deliver(error: DataSourceException)
}

class SelectionItem(val media: Any?)
class SelectionGroup(val items: List<Any?>)
class SelectionResult(val groups: List<Any?>)
class SelectionRequest

interface SelectionObserver {
    fun onChanged()
}

class SelectionSession(val observer: SelectionObserver)
