package app.capture

import com.google.firebase.messaging.u_2
import dispatch.Payload
import kotlin.jvm.internal.p_2
import kotlin.jvm.internal.s_2
import methodresult.ChannelMethodResult

class MessageDispatchTask(
    val scope: p_2,
    val service: u_2,
    val target: s_2,
    val payload: Payload,
    val listener: s_2,
    val retry: Boolean,
    val result: ChannelMethodResult
) : Runnable {

    /**
     * Runs the shared dispatch with the final flag fixed to false. All other fields pass through
     * unchanged.
     */
    override fun run() {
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
