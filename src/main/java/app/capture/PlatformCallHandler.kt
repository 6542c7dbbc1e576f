/*
 * Handles Flutter method-channel calls for MainActivity, with kind choosing the channel: capture
 * controls, a debug-info query, or push registration, while unknown method names answer
 * notImplemented. setCaptureContentHidden builds three objects over one shared set of refs, stores
 * one in manager.d so later calls report CAPTURE_BUSY, and then toggles the surface after
 * registering a surface callback and a three-second delayed runnable, both holding the result.
 */
package app.capture

import android.app.Activity
import android.os.Handler
import android.util.Log
import android.view.SurfaceHolder
import android.view.View
import android.view.WindowManager
import com.google.firebase.messaging.u_2
import com.tutuai.app.App
import com.tutuai.app.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref
import org.android.agoo.fcm.FCMRegister
import org.android.agoo.honor.HonorRegister
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

class PlatformCallHandler(
    val activity: MainActivity,
    val kind: Int,
) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        when (kind) {
            0 -> when (call.method) {
                "setScreenshotListening" -> {
                    // Only a Boolean true enables listening; a missing or non-Boolean argument
                    // disables it. With no monitor the call still succeeds.
                    activity.screenshotMonitor?.apply {
                        enabled = call.argument<Any?>("enabled") == true
                        refresh()
                    }
                    result.success(null)
                }

                "setCaptureContentHidden" -> {
                    val manager = activity.captureProtector ?: run {
                        result.error("CAPTURE_UNAVAILABLE", "Activity detached", null)
                        return
                    }
                    val hidden = call.argument<Any?>("enabled") == true
                    val screenActivity = manager.a_5 as Activity
                    if (manager.d != null) {
                        result.error("CAPTURE_BUSY", "Surface transition in progress", null)
                        return
                    }
                    // A request matching the current b state succeeds at once; since b is set to
                    // null below, this shortcut cannot match again until something assigns it.
                    if (manager.b == hidden) {
                        result.success(true)
                        return
                    }

                    // The secure flag is added before the surface lookup, so the early returns
                    // below leave it set, as the surface_missing log states.
                    screenActivity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    manager.b = null

                    val decor = screenActivity.window.decorView
                    val target = u_2.I(decor)
                        ?: run {
                            Log.w("XtCaptureProtector", "surface_missing protection_retained")
                            result.error("CAPTURE_SURFACE_MISSING", "Flutter SurfaceView required", null)
                            return
                        }
                    // Only a VISIBLE surface is transitioned, which also means the value restored
                    // afterwards is VISIBLE.
                    val originalVisibility = target.visibility
                    if (originalVisibility != View.VISIBLE) {
                        result.error("CAPTURE_SURFACE_HIDDEN", "Flutter surface is not visible", null)
                        return
                    }

                    // The transition ends either through the surface callback or through the timeout.
                    val done = Ref.BooleanRef()
                    val callbackRef = Ref.ObjectRef<SurfaceHolder.Callback>()
                    val timeout = Ref.ObjectRef<Runnable>()

                    // Callback, timeout and thunk all capture the same done flag and refs, so each
                    // can read the others' state.
                    callbackRef.element =
                        SurfaceStateCallback(done, manager, timeout, target, callbackRef, hidden, result)
                    timeout.element =
                        MessageDispatchTask(done, manager, timeout, target, callbackRef, hidden, result)
                    manager.d = MessageDispatchThunk(done, manager, timeout, target, callbackRef, hidden, result)
                    try {
                        // The surface is INVISIBLE while setSecure and the callback registration
                        // happen, the timeout is posted on manager.c, and the original visibility
                        // is then restored.
                        target.visibility = View.INVISIBLE
                        target.setSecure(hidden)
                        target.holder.addCallback(callbackRef.element)
                        (manager.c as Handler).postDelayed(timeout.element, 3_000L)
                        target.visibility = originalVisibility
                    } catch (e: Exception) {
                        Log.w(
                            "XtCaptureProtector",
                            "surface_transition_failed type:" + e.javaClass.simpleName
                        )
                        // On failure the same shared state goes to u_2.V with false, and
                        // visibility is restored here too.
                        u_2.V(done, manager, timeout, target, callbackRef, hidden, result, false)
                        target.visibility = originalVisibility
                    }
                }

                else -> result.notImplemented()
            }

            1 -> if (call.method == "getDebugInfo") {
                val packageName = activity.applicationContext.packageName
                // Stderr is merged into the output, the whole output is read and trimmed before
                // waitFor, and any exception yields an empty string.
                val debugProperty = try {
                    val process = ProcessBuilder("getprop", activity.debugPropertyName)
                        .redirectErrorStream(true)
                        .start()
                    val value = process.inputStream.bufferedReader().readText().trim()
                    process.waitFor()
                    value
                } catch (e: Exception) {
                    ""
                }
                // androidDebugEnabled is true only when the property exactly equals the package
                // name, so an empty property gives false.
                result.success(
                    mapOf(
                        "available" to true,
                        "packageName" to packageName,
                        "debugProperty" to debugProperty,
                        "androidDebugEnabled" to (debugProperty == packageName),
                    )
                )
            } else {
                result.notImplemented()
            }

            else -> if (call.method == "initPush") {
                // The registrars run in order; the first exception skips the rest and reports
                // PUSH_INIT_ERROR with its message, and an application that is not App fails the
                // same way through the cast.
                try {
                    val application = activity.application as App

                    // 华为
                    HuaWeiRegister.register(application)

                    // 小米
                    MiPushRegistar.register(application, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY", false)

                    OppoRegister.register(application, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")

                    HonorRegister.register(application)

                    VivoRegister.register(application)

                    FCMRegister.register(application)

                    result.success("推送初始化成功")
                } catch (e: Exception) {
                    e.printStackTrace()
                    result.error("PUSH_INIT_ERROR", "推送初始化失败: ${e.message}", null)
                }
            } else {
                result.notImplemented()
            }
        }
    }
}
