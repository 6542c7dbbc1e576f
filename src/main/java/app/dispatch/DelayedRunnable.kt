/*
 * Holds one target object and an integer kind, and on run() casts the target to the type that kind
 * selects and performs one action on it. The actions include delivering a player message, sending
 * an analytics event, recreating an activity through reflection with plain-recreate fallbacks,
 * expiring an idle session, starting camera tasks, sending a camera-closed channel message,
 * draining queued commands, aborting an export after a muxer timeout, advancing a media sequence,
 * counting codec flushes, failing a bridge continuation, small view changes, reference counting
 * and lifecycle pause and stop. Callers must pair each kind with its matching target type, because
 * every branch casts without checking. Any kind outside 0 to 28 treats the target as a method
 * channel result and reports it as not implemented.
 */
package app.dispatch

import app.camera3.PhotoPickerView as ListController
import app.camera3.OverlayView
import app.camera3.PendingAction
import app.camera3.ZoomView
import app.device.ErrorKind
import channels.PigeonChannel
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import lifecycle.ProcessLifecycleOwner
import app.analytics.AnalyticsEvent
import app.analytics.PlaybackAnalytics
import app.bridge.BridgeError
import app.bridge.BridgeSession
import app.callbacks.ResultCallback
import app.camera.CameraCodec
import app.camera.CameraSession
import app.camera.CaptureTask
import app.camera.ChannelReply
import app.camera.ExposureTask
import app.camera.FocusTask
import app.camera.PreviewTask
import app.camera.RecordingTask
import io.flutter.plugin.common.MethodChannel.Result as MethodResult
import app.codec.AsyncCodecCallback
import app.commands.QueuedCommand
import app.coroutines.Continuations
import app.engine.CommandDispatcher
import app.events.EventRelay
import app.futures.TrackedFuture
import app.host.CameraHost
import app.loading.TimeoutReporter
import app.media.HandlerProxy
import app.media.MediaUtil
import io.flutter.plugin.common.BinaryMessenger as Messenger
import app.monitor.IdleMonitor
import app.monitor.MonitorState
import app.recreate.RecreateCallbacks
import app.recreate.RecreateHelper
import app.reporting.ErrorReporter
import app.resources.SharedResource
import app.results.Results
import app.scheduler.PendingTasks
import app.screen.ScreenTimer
import app.tasks.MainThreadTask
import app.trace.DebugTrace
import app.transform.ExportError
import app.transform.ExportSession
import app.transform.ExportStep
import app.transform.MuxerWatchdog
import app.transform.SequenceCursor
import app.transform.SequenceItem

/** 按 kind 分派执行对应任务的 Runnable */
class DelayedRunnable(val target: Any, val kind: Int) : Runnable {

    /**
     * Only the message is kept, as the target, with kind 0, so run() delivers it; the player
     * argument is not stored.
     */
    constructor(player: PlayerInternal, message: PaletteSettings) : this(message, 0)

    /**
     * A target whose type does not match its kind makes the branch's cast throw
     * ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val settings = target as PaletteSettings
                try {
                    // 投递前先与消息对象的锁同步
                    synchronized(settings) {}
                    try {
                        // The message's own target handles it, receiving the type and payload held
                        // by the message.
                        settings.target.handleMessage(settings.type, settings.payload)
                    } finally {
                        // Runs in finally, so the message is marked processed whether or not the
                        // handler throws.
                        settings.markAsProcessed(true)
                    }
                } catch (e: PlayerException) {
                    // Only PlayerException is caught here; it is logged and then rethrown wrapped,
                    // so it still leaves run(), while other exceptions pass through unwrapped.
                    MediaUtil.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            1 -> {
                val bridge = target as PlaybackAnalytics
                // Sends event code 1028 with AnalyticsEvent(5), stamped with the current event
                // time, before listeners.release() is called.
                bridge.sendEvent(
                    bridge.currentEventTime(),
                    1028,
                    AnalyticsEvent(5)
                )
                bridge.listeners.release()
            }
            2 -> {
                val activity = target as Activity
                // 活动正在结束时不重建
                if (activity.isFinishing) {
                    return
                }
                // Reflected handles come from RecreateHelper and may be null when lookup failed;
                // each path below checks the ones it uses.
                val mainHandler: Handler = RecreateHelper.mainHandler
                val recreateResumedMethod = RecreateHelper.relaunchMethod
                // Paths by version: API 28 and up recreate directly; API 26 or 27 without the
                // relaunch method also recreate directly; API 26 or 27 with it, and lower APIs,
                // take the reflective path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // 直接在平台上调用 recreate()
                    activity.recreate()
                } else if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) && recreateResumedMethod == null) {
                    // API 26 或 27 上缺少重启方法时直接重建
                    activity.recreate()
                } else {
                    val reflectedDestroyer = RecreateHelper.stopMethod
                    val reflectedStopper = RecreateHelper.legacyStopMethod
                    // If neither stop method resolved, nothing reflective can run, so the activity
                    // is recreated at once.
                    if (reflectedDestroyer == null && reflectedStopper == null) {
                        // 反射获取的方法都不可用时直接重建
                        activity.recreate()
                        return
                    }
                    // 反射过程中任何失败都退回到普通重建
                    val relaunched = try {
                        // Both fields are read from the activity; if either is null, relaunched
                        // becomes false and the plain recreate below runs.
                        val resumedActivities = RecreateHelper.tokenField.get(activity)
                        val stoppedActivities = RecreateHelper.activityThreadField.get(activity)
                        if (resumedActivities == null || stoppedActivities == null) {
                            false
                        } else {
                            // 注册生命周期回调，并把令牌交给它
                            val application = activity.application
                            // The callbacks object is registered on the application, and its start
                            // task is posted to the main handler with the token value.
                            val spy = RecreateCallbacks(activity)
                            application.registerActivityLifecycleCallbacks(spy)
                            mainHandler.post(MainThreadTask(1, spy, resumedActivities))

                            // Only API 26 and 27 reach the reflective relaunch call with ten
                            // arguments; lower versions still call recreate() but with the
                            // callbacks registered around it.
                            val isLifecycleEvent = Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
                            try {
                                if (isLifecycleEvent) {
                                    // 在 O 和 O_MR1 上通过反射请求重启活动
                                    recreateResumedMethod!!.invoke(
                                        stoppedActivities, resumedActivities, null, null, 0, false, null, null,
                                        false, false
                                    )
                                } else {
                                    // 触发重建
                                    activity.recreate()
                                }
                            } finally {
                                // 最后移除生命周期回调
                                mainHandler.post(MainThreadTask(2, application, spy))
                            }
                            // True means the reflective path ran without throwing; any Throwable
                            // from reflection or invoke yields false instead.
                            true
                        }
                    } catch (e: Throwable) {
                        false
                    }
                    // When the reflective path gives up or fails, the plain platform recreate
                    // still runs, so the activity is always recreated once it gets this far.
                    if (!relaunched) {
                        activity.recreate()
                    }
                }
            }
            3 -> { // 空闲满五分钟时标记过期
                val location = target as IdleMonitor
                // 300000 ms is five minutes; an idleMs of 299999 leaves everything unchanged.
                if (location.idleMs >= 300000L) {
                    val manager = location.session.state as MonitorState
                    // Flags the session's MonitorState as expired and resets idleMs to 0, so idle
                    // time is counted from zero again afterwards.
                    manager.expired = true
                    location.idleMs = 0
                }
            }
            4 -> {
                val provider = target as CameraSession
                // Kinds 4 to 9 each make a single call: start the session worker, or execute one
                // camera task.
                provider.worker.start()
            }
            5 -> {
                val provider = target as PreviewTask
                provider.execute()
            }
            6 -> {
                val provider = target as CaptureTask
                provider.execute()
            }
            7 -> {
                val provider = target as FocusTask
                provider.execute()
            }
            8 -> {
                val provider = target as ExposureTask
                provider.execute()
            }
            9 -> {
                val provider = target as RecordingTask
                provider.execute()
            }
            10 -> {
                // The host's eventApi is cast to ErrorKind, which supplies the channel suffix and
                // the messenger.
                val pair = (target as CameraHost).eventApi as ErrorKind
                val companions = ResultCallback(1)
                // The channel name is the fixed closed-event prefix with the suffix appended, so
                // each camera instance gets its own channel.
                val pigeonVar_channelName = "dev.flutter.pigeon.camera_android.CameraEventApi.closed" + pair.channelSuffix as String
                val pigeonVar_channel = PigeonChannel(pair.messenger as Messenger, pigeonVar_channelName, CameraCodec.instance, null, 13)
                // Sends a null message; the reply is routed through ChannelReply carrying the
                // channel name and a ResultCallback.
                pigeonVar_channel.send(null, ChannelReply(1, pigeonVar_channelName, companions))
            }
            11 -> {
                // 仅校验类型
                target as ExportStep
            }
            12 -> {
                val timer = target as ScreenTimer
                timer.onTimeout()
            }
            13 -> {
                val dispatcher = target as CommandDispatcher
                val messageQueue = dispatcher.queue
                // The loop re-checks current before every command, so a command that sets current
                // stops the drain and leaves later commands queued; with queue [a, b, c] where a
                // sets current, only a runs.
                while (messageQueue.isNotEmpty() && dispatcher.current == null) {
                    val command = messageQueue[0] as QueuedCommand
                    command.action.run()
                    // Removal comes after run(), so a command whose action throws stays at the
                    // head of the queue.
                    messageQueue.removeAt(0)
                }
            }
            14 -> {
                val renderer = target as EventRelay
                renderer.dispatch()
            }
            15 -> {
                val mediaCodecAdapter = target as MuxerWatchdog
                // Setting aborted first makes this branch act only once; later runs on the same
                // watchdog do nothing.
                if (!mediaCodecAdapter.aborted) {
                    mediaCodecAdapter.aborted = true
                    val muxerWrapper = mediaCodecAdapter.listener
                    val timeoutMs = mediaCodecAdapter.timeoutMs
                    synchronized(DebugTrace::class.java) {}
                    val timeoutException = IllegalStateException(
                        "Abort: no output sample written in the last " + timeoutMs +
                            " milliseconds. DebugTrace: \"Tracing disabled\""
                    )
                    // The timeout exception is wrapped as an export error with code 7002 and
                    // passed on as the message object.
                    val muxerException = ExportError(
                        "Muxer error",
                        timeoutException,
                        7002,
                        0
                    )
                    val muxer = (muxerWrapper.source as ExportSession).worker
                    // The worker thread must still be alive, otherwise checkState throws with the
                    // message "Internal thread is dead."
                    MediaUtil.checkState(muxer.thread.isAlive, "Internal thread is dead.")
                    val handler = muxer.handler
                    val pending = HandlerProxy.obtainPending()
                    // The error reaches the worker's handler as a message with what 4, arg1 2 and
                    // the export error as obj.
                    pending.message = handler.handler.obtainMessage(4, 2, 0, muxerException)
                    pending.sendToTarget()
                }
            }
            16 -> {
                val inputFormat = target as SequenceCursor
                val mediaCodecAdapter = inputFormat.sequence
                try {
                    // A released sequence is left untouched.
                    if (!mediaCodecAdapter.released) {
                        mediaCodecAdapter.drain()
                        // The finished item's duration is added to offsetUs before the player is
                        // released, so later items are offset by everything already played.
                        inputFormat.offsetUs += mediaCodecAdapter.currentDurationUs.toLong()
                        mediaCodecAdapter.player.release()
                        mediaCodecAdapter.ended = false
                        mediaCodecAdapter.index++
                        if (mediaCodecAdapter.index == mediaCodecAdapter.items.size) {
                            mediaCodecAdapter.index = 0
                            mediaCodecAdapter.loopCount++
                        }
                        // The new player is built on the current thread's looper, so this must run
                        // on a thread that has one, or the !! throws.
                        mediaCodecAdapter.player = mediaCodecAdapter.factory.create(mediaCodecAdapter.items[mediaCodecAdapter.index] as SequenceItem, Looper.myLooper()!!, mediaCodecAdapter, mediaCodecAdapter.config)
                        mediaCodecAdapter.player.start()
                    }
                } catch (e: RuntimeException) {
                    // Any RuntimeException during the switch is reported through onError with code
                    // 1000 instead of leaving run().
                    mediaCodecAdapter.onError(ExportError.create(e, 1000))
                }
            }
            17 -> { // 待刷新计数归零时执行刷新，计数为负时记录错误
                val service = target as AsyncCodecCallback
                // Nothing changes once the callback is shut down.
                synchronized(service.lock) {
                    if (!service.shutDown) {
                        // Count 2 becomes 1 and nothing else happens; 1 becomes 0 and flushNow
                        // runs; 0 becomes -1 and an IllegalStateException is stored as
                        // pendingError.
                        service.pendingFlushCount -= 1
                        if (service.pendingFlushCount <= 0) {
                            if (service.pendingFlushCount < 0) {
                                val exception = IllegalStateException()
                                // The inner lock is the same monitor already held, and JVM
                                // monitors are reentrant, so this does not block.
                                synchronized(service.lock) {
                                    service.pendingError = exception
                                }
                            } else {
                                service.flushNow()
                            }
                        }
                    }
                }
            }
            18 -> {
                val entry = target as Map.Entry<*, *>
                val session = entry.value as BridgeSession
                // The session's suspended continuation is resumed with a failure result, so its
                // waiter receives a cancelled BridgeError.
                Continuations.resume(Results.failure(BridgeError("cancelled", "Native bridge session was closed")), session.continuation)
            }
            19 -> {
                val inputField = target as View
                // The input method manager is obtained from the view's own context, and
                // showSoftInput is called with no flags.
                val inputMethodManager = inputField.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(inputField, 0)
            }
            20 -> { // 滚动到最后一项
                val decoration = target as ListController
                // The empty check keeps scrollToPosition from receiving -1; with 4 photos it
                // scrolls to position 3.
                if ((decoration.photos as List<*>).isNotEmpty()) {
                    decoration.recyclerView.scrollToPosition((decoration.photos as List<*>).size - 1)
                }
            }
            21 -> {
                val droppingListenerPair = target as PendingAction
                droppingListenerPair.invoke()
            }
            22 -> { // 从父视图中移除
                val flutterView = target as OverlayView
                val flutterViewParent = flutterView.parent as? ViewGroup
                // as? gives null when there is no parent or the parent is not a ViewGroup, and
                // then nothing is removed.
                flutterViewParent?.removeView(flutterView)
            }
            23 -> { // 透明度接近零时隐藏缩放控件
                val ZoomView = target as ZoomView
                // Any alpha at or below 0.01, such as 0.005, counts as faded out.
                if (ZoomView.controls.alpha <= 0.01f) {
                    ZoomView.controls.visibility = View.GONE
                }
            }
            24 -> {
                val pendingTasks = target as PendingTasks
                pendingTasks.runPending()
            }

            25 -> {
                val renderer = target as TimeoutReporter
                // The reason is picked in order: displayed wins, even if content has loaded;
                // otherwise loaded content gives load_timeout; otherwise init_timeout.
                renderer.fail(if (renderer.displayed) "display_timeout" else if (renderer.loadedContent != null) "load_timeout" else "init_timeout")
            }

            26 -> {
                val future = target as TrackedFuture
                // get() blocks until the future completes and rethrows its failure, which is
                // reported here rather than thrown; cancelled futures are skipped.
                if (!future.isCancelled) {
                    try {
                        future.get()
                    } catch (e: Exception) {
                        ErrorReporter.report(e)
                    }
                }
            }
            27 -> {
                val adapter = target as SharedResource
                // The decremented count is stored before any check: 1 becomes 0 and releases the
                // owner, while 0 becomes -1, stays stored, and throws with "-1" as the message.
                val count = adapter.refCount - 1
                adapter.refCount = count
                if (count <= 0) {
                    if (count < 0) {
                        val adapterCount = adapter.refCount.toString()
                        throw IllegalStateException(adapterCount)
                    }
                    adapter.owner.release()
                }
            }
            28 -> {
                val locationProvider = target as ProcessLifecycleOwner

                val dispatcher = locationProvider.registry

                // ON_PAUSE is checked first, so when both counters are 0 one run dispatches
                // ON_PAUSE and then ON_STOP.
                if (locationProvider.resumedCounter == 0) {
                    locationProvider.pauseSent = true
                    dispatcher.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP needs no started activities and a pause already sent, either in this run
                // or in an earlier one.
                if (locationProvider.startedCounter == 0 && locationProvider.pauseSent) {
                    dispatcher.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    locationProvider.stopSent = true
                }
            }
            else -> (target as MethodResult).notImplemented()
        }
    }
}
