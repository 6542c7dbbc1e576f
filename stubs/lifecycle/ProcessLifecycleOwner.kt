// Stands in for androidx ProcessLifecycleOwner's internal state (its counters and registry are private in the library).
package lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class ProcessLifecycleOwner : LifecycleOwner {
    @JvmField val registry = LifecycleRegistry(this)
    @JvmField var resumedCounter = 0
    @JvmField var startedCounter = 0
    @JvmField var pauseSent = true
    @JvmField var stopSent = true

    override val lifecycle: Lifecycle
        get() = registry
}
