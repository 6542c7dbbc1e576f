/*
 * Holds the same captured values as MessageDispatchTask, but as a Kotlin () -> Unit so it can be
 * passed where a function value is expected.
 */
package app.capture

import android.view.SurfaceHolder
import com.google.firebase.messaging.u_2
import android.view.SurfaceView
import io.flutter.plugin.common.MethodChannel.Result as ChannelMethodResult
import kotlin.jvm.internal.Ref

class MessageDispatchThunk(
    val scope: Ref.BooleanRef,
    val service: u_2,
    val target: Ref.ObjectRef<Runnable>,
    val payload: SurfaceView,
    val listener: Ref.ObjectRef<SurfaceHolder.Callback>,
    val retry: Boolean,
    val result: ChannelMethodResult
) : () -> Unit {

    override fun invoke() {
        // The call and arguments are the same as MessageDispatchTask.run, including the fixed
        // false at the end. Only the calling convention differs.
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
