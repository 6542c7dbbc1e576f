package app.capture

import action.Action
import com.google.firebase.messaging.u_2
import dispatch.Payload
import kotlin.jvm.internal.p_2
import kotlin.jvm.internal.s_2
import methodresult.ChannelMethodResult

class MessageDispatchThunk(
    val scope: p_2,
    val service: u_2,
    val target: s_2,
    val payload: Payload,
    val listener: s_2,
    val retry: Boolean,
    val result: ChannelMethodResult
) : Action {

    /**
     * Same call as the Runnable form, run as an Action. The final argument is always false here.
     */
    override fun invoke() {
        u_2.V(
            scope,
            service,
            target,
            payload,
            listener,
            retry,
            result,
            false
        )
    }
}
