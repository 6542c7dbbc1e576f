/*
 * Holds a fixed set of captured values so they can be scheduled as a Runnable. Each run passes
 * them unchanged to u_2.V and always gives false as the last argument.
 */
package app.capture

import android.view.SurfaceHolder
import com.google.firebase.messaging.u_2
import android.view.SurfaceView
import io.flutter.plugin.common.MethodChannel.Result as ChannelMethodResult
import kotlin.jvm.internal.Ref

class MessageDispatchTask(
    val scope: Ref.BooleanRef,
    val service: u_2,
    val target: Ref.ObjectRef<Runnable>,
    val payload: SurfaceView,
    val listener: Ref.ObjectRef<SurfaceHolder.Callback>,
    val retry: Boolean,
    val result: ChannelMethodResult
) : Runnable {

    override fun run() {
        // Only the final false differs from SurfaceStateCallback, which passes the surface's
        // validity in that place.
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
