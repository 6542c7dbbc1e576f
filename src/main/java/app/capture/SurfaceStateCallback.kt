/*
 * Watches a SurfaceHolder and, each time the surface changes, forwards the captured values to
 * u_2.V with the surface's current validity as the last argument.
 */
package app.capture

import android.view.SurfaceHolder
import com.google.firebase.messaging.u_2
import android.view.SurfaceView
import io.flutter.plugin.common.MethodChannel.Result as ChannelMethodResult
import kotlin.jvm.internal.Ref

class SurfaceStateCallback(
    val scope: Ref.BooleanRef,
    val service: u_2,
    val target: Ref.ObjectRef<Runnable>,
    val payload: SurfaceView,
    val listener: Ref.ObjectRef<SurfaceHolder.Callback>,
    val retry: Boolean,
    val result: ChannelMethodResult
) : SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {}

    /**
     * Creation and destruction are ignored, so only a format or size change, which follows
     * creation, triggers the call.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Validity is read at the moment of the change. The two other wrappers pass false in this
        // place.
        val valid = holder.surface.isValid
        u_2.V(scope, service, target, payload, listener, retry, result, valid)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {}
}
