/*
 * A lifecycle observer that dispatches on kind. Kind 0 removes a callback from a client when the
 * owner is destroyed. Any other kind, on ON_CREATE, gives a back-press dispatcher the host's
 * back-invoked dispatcher and then reapplies its enabled state.
 */
package ui.animation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import ui.activity.BackInvokedDispatchers
import ui.activity.BackPressDispatcher
import ui.activity.ComponentHost

class BackCallbackObserver(
    val kind: Int,
    val first: Any,
    val second: Any
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {

            0 -> {

                val client = (first as MessengerClient)
                val callback = (second as ActionCallback)

                if (event == Lifecycle.Event.ON_DESTROY) {
                    client.remove(callback)
                }
            }

            else -> {
                val dispatcher = (first as BackPressDispatcher)
                val host = (second as ComponentHost)

                if (event == Lifecycle.Event.ON_CREATE) {

                    val invoker = BackInvokedDispatchers.dispatcherOf(host)

                    dispatcher.invoker = invoker
                    // This runs after the invoker is assigned, so the state update uses the new
                    // invoker.
                    dispatcher.updateCallbackState(dispatcher.enabledState)
                }
            }
        }
    }
}
