package app.capture

import android.view.SurfaceHolder
import com.google.firebase.messaging.u_2
import dispatch.Payload
import kotlin.jvm.internal.p_2
import kotlin.jvm.internal.s_2
import methodresult.ChannelMethodResult

class SurfaceStateCallback(
    val scope: p_2,
    val service: u_2,
    val target: s_2,
    val payload: Payload,
    val listener: s_2,
    val retry: Boolean,
    val result: ChannelMethodResult
) : SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {}

    /**
     * Only a size or format change triggers dispatch, and creation and destruction do nothing. The
     * final flag is whether the surface is valid at the moment of the change.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        val valid = holder.surface.isValid
        u_2.V(scope, service, target, payload, listener, retry, result, valid)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {}
}
