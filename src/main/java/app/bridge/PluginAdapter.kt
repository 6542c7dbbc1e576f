/*
 * Adapts one wrapped object to many callback interfaces. Each constructor stores a single
 * delegate, and most overrides cast that delegate to the one concrete type they expect, then
 * forward to it or act on it. An instance therefore works only for the overrides that match its
 * delegate; any other override fails with a ClassCastException. Overrides come in groups that
 * share a delegate type: streaming callbacks use StreamPeriod, menu callbacks use CascadingPopup,
 * messenger calls use MessageDispatcher, item animation uses RecyclerView, and text input calls
 * use the editing plugin object. A few overrides return constants and never touch the delegate.
 */
package app.bridge

import app.AppHandle

import async.ContinuationRef

import auth.AuthSettings
import auth.AuthSettingsBuilder
import auth.TokenResult

import authimpl.AuthUserImpl

import channel.MessageCodec
import channel.MessageHandler
import channel.Messenger
import channel.MethodResult
import channel.Reply
import channel.TaskQueueOptions

import channels.ChannelWrapper

import collect.ItemList

import common.IntPair

import compat.StorageCompat

import constants.Ids


import coroutine.SuspendHandle

import crypto.CryptoConfig

import datastore.PreferenceStore

import drm.Session

import emoji.EditTextHelper

import errors.PlaybackError

import events.CancelListener

import executor.MessengerHost

import flow.CollectorAdapter

import flows.DataCollector
import flows.DataFlow

import geometry.BoundsAccumulator

import input.EditingState
import input.InputConfiguration

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import list.ItemHolder
import list.MoveAnimator

import load.LoadDecision

import loader.LoadActions
import loader.LoadCallback
import loader.Loadable

import loading.LoaderRegistry
import loading.ModelLoader
import loading.ModelLoaderFactory
import loading.ResourceUriLoader

import media.MediaSelector

import menu.CascadingPopup
import menu.MenuEntry
import menu.MenuModel
import menu.PopupInfo

import menuwidget.MenuCallback
import menuwidget.MenuHoverListener

import messaging.MessageDispatcher

import picker.PickerFragment

import profiling.DiagnosticsCallback

import results.ResultCallback

import screens.ScreenController

import services.EventForwarder
import services.EventListener
import services.MeasurementService
import services.TaskQueue

import session.EventDispatcher
import session.SessionError

import streaming.LoadInfo
import streaming.LoaderWrapper
import streaming.PeriodRunnable
import streaming.StreamClient
import streaming.StreamLoadable
import streaming.StreamPeriod
import streaming.TrackTiming
import streaming.TransportError

import tasks.TaskRunnable

import text.EditableFactoryImpl
import text.EmojiTextWatcher

import transforms.UpdateTransform

import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.MenuItem
import android.widget.EditText

import androidx.lifecycle.B_2
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerViewAccess

import com.adjust.sdk.OnDeeplinkResolvedListener
import com.google.android.gms.common.internal.I_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.xiaomi.push.service.Y

import io.sentry.android.core.A_2
import io.sentry.android.core.E_2
import io.sentry.s0_2

import java.io.IOException
import java.io.InputStream
import java.net.BindException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.UUID

import kotlin.math.ceil

/**
 * Forwards each callback interface it implements to the wrapped object held in [delegate].
 */
class PluginAdapter : LoadCallback, Session, DiagnosticsCallback, ModelLoaderFactory, ResultCallback,
    CancelListener, EventListener, B_2<Any?>, DataFlow, PreferenceStore, MenuHoverListener, MenuCallback,
    Messenger, Continuation<Any?, Any?>, OnDeeplinkResolvedListener {

    /**
     * Set once by whichever constructor ran. Its runtime type decides which overrides this
     * instance can serve.
     */
    @JvmField
    val delegate: Any?

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    constructor() {
        // Wraps s0_2.a in A_2; verifyCaller is the override that casts to A_2.
        delegate = A_2(s0_2.a)
    }

    constructor(host: MessengerHost) {
        // Builds a channel named "flutter/system" with the shared MessageCodec instance and a null
        // fourth argument.
        delegate = ChannelWrapper(host, "flutter/system", MessageCodec.instance, null, 13)
    }

    constructor(pigeonRegistrar: Y) {
        delegate = pigeonRegistrar
    }

    /**
     * Attaches an EmojiTextWatcher to the field and installs one process-wide EditableFactoryImpl,
     * so every EditText wrapped this way shares the same factory. The helper holding the field and
     * its watcher becomes the delegate.
     */
    constructor(editText: EditText) {
        val helper = EditTextHelper()
        helper.editText = editText
        val watcher = EmojiTextWatcher(editText)
        helper.watcher = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked locking. The unlocked check skips the lock once the factory exists, and
        // the second check inside the lock stops two threads that both saw null from each creating
        // a factory.
        if (EditableFactoryImpl.instance == null) {
            synchronized(EditableFactoryImpl.lock) {
                if (EditableFactoryImpl.instance == null) {
                    val factory = EditableFactoryImpl()
                    try {
                        // The class is looked up without being initialized. If the lookup throws,
                        // watcherClass stays as it was and the factory is still published.
                        EditableFactoryImpl.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            EditableFactoryImpl::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // The watcher class may be missing; the factory works without it.
                    }
                    // The instance is assigned only after the lookup, so the outer null check
                    // keeps sending callers into the lock until that lookup has been attempted.
                    EditableFactoryImpl.instance = factory
                }
            }
        }
        editText.setEditableFactory(EditableFactoryImpl.instance)
        delegate = helper
    }

    /**
     * These return fixed answers: state 1, no debug, no fallback config and the shared empty id.
     * getFormatConfig is the only one here that reads the delegate, and it reads it as a
     * SessionError.
     */
    override fun getState(): Int = 1
    override fun getFormatConfig(): SessionError? = delegate as SessionError?
    override fun isDebugEnabled(s: String?): Boolean = false
    override fun onFormatResolved(worker: EventDispatcher?) {}
    override fun getFallbackProvider(): CryptoConfig? = null
    override fun getUniqueId(): UUID = Ids.EMPTY_UUID
    /**
     * Always stores a fresh IOException carrying the reason, chaining the cause only when one is
     * given.
     */
    override fun setLoadError(reason: String?, cause: IOException?) {
        (delegate as StreamPeriod).loadError = if (cause == null) IOException(reason) else IOException(reason, cause)
    }
    override fun setPendingError(error: PlaybackError?) {
        val d = delegate as StreamPeriod
        // A TransportError makes the period reconnect while switchedTransport is still false. Any
        // other error, or a transport error after the switch, is stored as pendingError.
        if (error is TransportError && !d.switchedTransport) StreamPeriod.reconnect(d)
        else d.pendingError = error
    }
    override fun onCueDropped(dropped: EventDispatcher?) {}
    /**
     * Runs three passes. First it stops the period's client for previously selected loads whose
     * path is no longer selected. Then it copies timing from each selection onto the first
     * uncanceled loader with an equal URI. Finally it settles any pending seek. The selection must
     * be non-null.
     */
    override fun onTracksSelected(position: Long, selected: ItemList?) {
        val selectedList = selected!!
        val selectedNames = ArrayList<String?>(selectedList.size())
        for (idx in 0..<selectedList.size()) {
            // Only paths are compared in this first pass, so two tracks that differ only in
            // scheme, host or query count as still selected. The second pass compares whole URIs.
            // A track with a null path throws here.
            val path = (selectedList.get(idx) as TrackTiming).uri.path!!
            selectedNames.add(path)
        }
        val period = delegate as StreamPeriod
        for (i in 0..<period.selectedLoadInfos.size) {
            val periodHolder = period.selectedLoadInfos[i] as LoadInfo
            val streamName = periodHolder.loadable.track.uri.path
            if (!selectedNames.contains(streamName)) {
                val nSampleQueues = period.clientHolder.client as StreamClient
                nSampleQueues.started = false
                nSampleQueues.stop()
                if (period.isSeekPending()) {
                    // Clearing all three positions to -9223372036854775807L leaves them equal to
                    // the value the retry check at the end compares against.
                    period.seekRequested = true
                    period.requestedSeekPosition = -9223372036854775807L
                    period.pendingSeekPosition = -9223372036854775807L
                    period.retrySeekPosition = -9223372036854775807L
                }
            }
        }

        for (di in 0..<selectedList.size()) {
            val selection = selectedList.get(di) as TrackTiming
            val periodHolder2 = delegate as StreamPeriod
            val streamUri = selection.uri
            var chunkSourceToApply: StreamLoadable? = null
            var fi = 0
            // Canceled wrappers are skipped even when they match. The first live wrapper whose
            // loadable has an equal URI receives the timing.
            while (fi < periodHolder2.loaderWrappers.size) {
                val wrapper = periodHolder2.loaderWrappers[fi] as LoaderWrapper
                if (!wrapper.canceled) {
                    val chunkSource = wrapper.loadInfo.loadable
                    if (chunkSource.track.uri == streamUri) {
                        chunkSourceToApply = chunkSource
                        break
                    }
                }
                fi++
            }
            if (chunkSourceToApply != null) {
                // Timing is copied only while it is unlocked. The timestamp is skipped when the
                // selection carries -9223372036854775807L, but the sequence number is copied
                // whenever the timing is unlocked.
                if (selection.timestamp != -9223372036854775807L && !chunkSourceToApply.timing.locked) {
                    chunkSourceToApply.timing.timestamp = selection.timestamp
                }
                if (!chunkSourceToApply.timing.locked) {
                    chunkSourceToApply.timing.sequenceNumber = selection.sequenceNumber
                }
                // When the requested and pending positions are equal, the loadable starts at the
                // given position with the selection's timestamp.
                if (period.isSeekPending()) {
                    if (period.requestedSeekPosition == period.pendingSeekPosition) {
                        chunkSourceToApply.startPosition = position
                        chunkSourceToApply.startTimestamp = selection.timestamp
                    }
                }
            }
        }

        // If the positions are equal, the seek was applied through the start positions set above,
        // so both are only cleared. Otherwise the pending position is sought anew. With no seek
        // pending, a stored retry position is sought only after the transport switch, and then it
        // is cleared.
        if (period.isSeekPending()) {
            if (period.requestedSeekPosition == period.pendingSeekPosition) {
                period.requestedSeekPosition = -9223372036854775807L
                period.pendingSeekPosition = -9223372036854775807L
            } else {
                period.requestedSeekPosition = -9223372036854775807L
                period.seekTo(period.pendingSeekPosition)
            }
        } else if (period.retrySeekPosition != -9223372036854775807L && period.switchedTransport) {
            period.seekTo(period.retrySeekPosition)
            period.retrySeekPosition = -9223372036854775807L
        }
    }
    override fun onMenuItemRemoved(menu: MenuModel?, item: MenuItem?) {
        // Drops every queued message whose token is this menu, including the delayed task posted
        // by onMenuItemChanged.
        val handler = (delegate as CascadingPopup).handler
        handler.removeCallbacksAndMessages(menu)
    }
    /**
     * Clears all pending handler work, then finds this menu among the showing popups. It posts a
     * TaskRunnable 200 ms after the current uptimeMillis, using the menu as the token, so a later
     * change or removal can cancel it. A menu that is not showing posts nothing.
     */
    override fun onMenuItemChanged(menu: MenuModel?, item: MenuEntry?) {
        val popup = delegate as CascadingPopup
        val handler = popup.handler
        handler.removeCallbacksAndMessages(null)
        var index = -1
        for (i in popup.showingPopups.indices) {
            if (menu === (popup.showingPopups[i] as PopupInfo).menu) {
                index = i
                break
            }
        }
        if (index == -1) return

        // This is the popup after the matched one, or null when the menu is the last one showing.
        val nextInfo = if (index + 1 < popup.showingPopups.size) popup.showingPopups[index + 1] as PopupInfo else null
        handler.postAtTime(
            TaskRunnable(this, nextInfo, item, menu, 13),
            menu, SystemClock.uptimeMillis() + 200L
        )
    }
    override fun onCancel() {
        val locator = delegate as ScreenController
        val adapter = locator.overlay
        // Dismisses only when the controller currently holds an overlay.
        if (adapter != null) {
            adapter.dismiss()
        }
    }
    override fun logCompressedDiagnostic() {
        android.util.Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }
    /**
     * Maps the code to a name for the log. Codes 6, 7 and 8 are logged as errors with extras cast
     * to Throwable, the others at debug level, and an unknown code logs an empty message. For
     * example, code 7 logs RESULT_IO_EXCEPTION as an error. The raw code is then stored on the
     * receiver.
     */
    override fun onInstallResult(resultCode: Int, extras: Any?) {
        val res = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            else -> ""
        }
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            android.util.Log.e("ProfileInstaller", res, extras as Throwable?)
        } else {
            android.util.Log.d("ProfileInstaller", res)
        }
        (delegate as ProfileInstallReceiver).resultCode = resultCode
    }
    override fun onUriResult(uri: Any?) {
        val u = uri as Uri?
        val selector: MediaSelector = delegate as PickerFragment
        // A null URI cancels the selection. Otherwise the item keeps its path under scoped storage
        // or takes originalPath, and selection finishes only when addItem returns 0.
        if (u == null) {
            selector.cancelSelection()
        } else {
            val item = selector.createItem(u.toString())
            item.path = if (StorageCompat.isScopedStorage()) item.path else item.originalPath
            if (selector.addItem(item, false) == 0) {
                selector.finishSelection()
            } else {
                selector.cancelSelection()
            }
        }
    }
    /**
     * Pairs the wrapped Resources with the registry's Uri-to-InputStream loader, so resource URIs
     * are read through whatever loader is registered for plain URIs. A null registry throws.
     */
    override fun createResourceDecoder(type_registry: LoaderRegistry?): ModelLoader {
        val delegate = delegate as Resources
        return ResourceUriLoader(delegate, type_registry!!.loaderFor(Uri::class.java, InputStream::class.java))
    }
    override fun runInContext(function: Function2<*, *, *>?, callback: SuspendHandle?): Any? {
        // Wraps the function in UpdateTransform with a null second argument and hands it to the
        // wrapped store. Both arguments must be non-null.
        val token = UpdateTransform(function!!, null)
        val store = delegate as PreferenceStore
        return store.runInContext(token, callback!!)
    }
    override fun getData(): DataFlow {
        val store = delegate as PreferenceStore
        return store.getData()
    }
    /**
     * Reads the token result and resolves the auth instance for the user's app name. It then calls
     * e.zza on that instance with a, the settings and the token, and returns the result.
     */
    override fun then(task: Task<Any?>): Any? {
        val p = task.getResult() as TokenResult
        val authImpl = FirebaseAuth.getInstance(AppHandle.forName((delegate as AuthUserImpl).appName))
        val token = p.token
        I_2.g(token)
        I_2.d(token)
        val tenant = authImpl.i
        val multiFactorSession: AuthSettings?
        if (tenant != null) {
            multiFactorSession = AuthSettings(AuthSettingsBuilder())
            multiFactorSession.tenantId = tenant
        } else {
            multiFactorSession = null
        }
        return authImpl.e.zza(authImpl.a, multiFactorSession, token)
    }

    /**
     * Records the configuration and an IntPair of 2 with the display id. Order matters for h: the
     * old h receives e(plugin) before it is replaced by one built from the autofill editing state,
     * which is null when autofill is absent, and the replacement receives a(plugin) only after the
     * other fields are set.
     */
    override fun attachInputConnection(virtualDisplayId: Int, inputConnectionClient: InputConfiguration?) {
        val plugin = delegate as io.flutter.plugin.editing.j_2
        plugin.d()
        plugin.f = inputConnectionClient
        plugin.e = IntPair(2, virtualDisplayId)
        plugin.h.e(plugin)
        val autofill = inputConnectionClient!!.autofill
        plugin.h = io.flutter.plugin.editing.f_2(autofill?.editState as EditingState?, plugin.a)

        plugin.e(inputConnectionClient)
        plugin.i = true
        if (plugin.e.first == 3) {
            plugin.p = false
        }
        plugin.m = null
        plugin.h.a(plugin)
    }
    override fun updateEditingValue(editingState: EditingState?) {
        val plugin = delegate as io.flutter.plugin.editing.j_2
        val view = plugin.a
        // A restart already flagged in plugin.i skips the comparison. Otherwise the new state's
        // composing region is compared with the old one, and a different length or any differing
        // character flags a restart. Example: an old region 2..5 (length 3) against a new region
        // 4..6 (length 2) flags at once. Equal lengths are compared character by character.
        if (!plugin.i) {
            val textEditState = plugin.o
            if (textEditState != null) {
                val composingStart = textEditState.composingStart
                if (composingStart >= 0) {
                    val newComposingEnd = textEditState.composingEnd
                    if (newComposingEnd > composingStart) {
                        val length = newComposingEnd - composingStart
                        plugin.i = length != editingState!!.composingEnd - editingState.composingStart
                        if (!plugin.i) {
                            for (i3 in 0..<length) {
                                if (textEditState.text[i3 + composingStart] != editingState.text[i3 + editingState.composingStart]) {
                                    plugin.i = true
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }

        // The new state is stored and passed on before any restart, so the restart sees the
        // updated value.
        plugin.o = editingState
        plugin.h.f(editingState)

        // A flagged restart calls b.restartInput on the view and then clears the flag, so the next
        // update compares again.
        if (plugin.i) {
            plugin.b.restartInput(view)
            plugin.i = false
        }
    }
    override fun updateTransform(width: Double, height: Double, transform: DoubleArray?) {
        val plugin = delegate as io.flutter.plugin.editing.j_2
        // Bounds hold minX, maxX, minY and maxY, as the Rect built below reads them. They are
        // seeded from the origin, elements 12 and 13 divided by element 15, and then extended with
        // the other three corners of the box.
        val bounds = DoubleArray(4)

        // True only when elements 3 and 7 are 0 and element 15 is 1. The accumulator receives it
        // as given.
        val matrix3 = (transform!![3] == 0.0) && (transform[7] == 0.0) && (transform[15] == 1.0)
        val translateX = transform[12]
        val scale = transform[15]
        bounds[0] = translateX / scale
        bounds[1] = bounds[0]
        bounds[2] = transform[13] / scale
        bounds[3] = bounds[2]

        val floats = BoundsAccumulator(matrix3, transform, bounds)

        floats.include(width, 0.0)
        floats.include(width, height)
        floats.include(0.0, height)

        val density = plugin.a.context.resources.displayMetrics.density
        val scaledDensity = density.toDouble()

        // Left and top are truncated while right and bottom use ceil. Example: x from 10.4 to 20.2
        // at density 2.0 gives left 20 and right ceil(40.4) = 41.
        val rect = Rect(
            (bounds[0] * scaledDensity).toInt(),
            (bounds[2] * scaledDensity).toInt(),
            ceil(bounds[1] * scaledDensity).toInt(),
            ceil(bounds[3] * scaledDensity).toInt()
        )

        plugin.m = rect
    }
    /**
     * A holder whose position changed moves from its old coordinates to its new ones. With no pre
     * info, or an unchanged position, it is reset, made transparent and queued as a pending
     * addition. postInfo must be non-null whenever preInfo is.
     */
    override fun animateChange(
        viewHolder: ItemHolder?,
        preInfo: IntPair?,
        postInfo: IntPair?
    ) {
        val recyclerView = delegate as RecyclerView
        viewHolder!!.setRecyclable(false)
        val animator = recyclerView.itemAnimator as MoveAnimator

        val changed: Boolean
        if (preInfo != null && (preInfo.first != postInfo!!.first || preInfo.second != postInfo.second)) {
            changed = animator.animateMove(viewHolder, preInfo.first, preInfo.second, postInfo.first, postInfo.second)
        } else {
            animator.resetAnimation(viewHolder)
            viewHolder.itemView.alpha = 0f
            animator.pendingAdditions.add(viewHolder)
            changed = true
        }
        // The animation runner is posted only when there is pending work to run.
        if (changed) RecyclerViewAccess.postAnimationRunner(recyclerView)
    }
    /**
     * The holder leaves the scrap, is registered as animating and is kept from recycling before
     * any animation decision. A null postInfo uses the view's current left and top as the
     * destination.
     */
    override fun animateMove(holder: ItemHolder?, preInfo: IntPair?, postInfo: IntPair?) {
        val recyclerView = delegate as RecyclerView

        RecyclerViewAccess.unscrapView(recyclerView, holder!!)
        RecyclerViewAccess.addAnimatingView(recyclerView, holder)
        holder.setRecyclable(false)

        val animator = recyclerView.itemAnimator as MoveAnimator

        val fromX = preInfo!!.first
        val fromY = preInfo.second
        val view = holder.itemView
        val toX = if ((postInfo == null)) view.left else postInfo.first
        val toY = if ((postInfo == null)) view.top else postInfo.second

        // An invalid holder or one with no offset is not moved; it is reset and queued as a
        // pending removal, which still counts as pending work.
        val delayed = if (!holder.isInvalid() && ((fromX != toX) || (fromY != toY))) {
            // The view is laid out at the destination before animateMove is given the old and new
            // coordinates.
            view.layout(toX, toY, toX + view.width, toY + view.height)
            animator.animateMove(holder, fromX, fromY, toX, toY)
        } else {
            animator.resetAnimation(holder)
            animator.pendingRemovals.add(holder)
            true
        }
        if (delayed) RecyclerViewAccess.postAnimationRunner(recyclerView)
    }

    override fun postDelayedStart() {
        val state = delegate as StreamPeriod
        // Posts the runnable to the period's handler instead of running it inline.
        state.handler.post(PeriodRunnable(state, 1))
    }
    override fun onProgress(period: Loadable?, position: Long, buffered: Long) {
        val chunkSource = period as StreamLoadable?
        val holder = delegate as StreamPeriod
        // A zero buffered position reconnects the period, as setPendingError does, when the
        // transport has not been switched, and returns without touching any wrapper or the
        // controller.
        val refreshed = holder.bufferedPosition()

        val handlers = holder.loaderWrappers
        if (refreshed == 0L) {
            if (!holder.switchedTransport) StreamPeriod.reconnect(holder)
            return
        }
        run {
            var i = 0
            val size = handlers.size
            while (i < size) {
                val handler = handlers[i] as LoaderWrapper
                // Wrappers are matched by identity with the loadable. Only the first match is
                // marked completed.
                if (handler.loadInfo.loadable === chunkSource) {
                    handler.handleLoadCompleted()
                    break
                }
                ++i
            }
        }
        holder.controller.state = 1
    }
    /**
     * Before playback starts, the error is only recorded. After that, a bind failure retries while
     * bindRetryCount was below 3 before its increment: counts 0, 1 and 2 retry, and a fourth bind
     * failure returns DONT_RETRY without recording an error. Any other error becomes a pending
     * PlaybackError named by the track URI.
     */
    override fun onRetryNeeded(period: Loadable?, position: Long, buffered: Long, error: IOException?, errorCount: Int): LoadDecision {
        val chunkSource = period as StreamLoadable
        val holder = delegate as StreamPeriod
        if (!holder.playbackStarted) {
            holder.loadError = error
        } else {
            val cause = error?.cause
            if (cause is BindException) {
                // A failed bind is retried up to three times.
                if (holder.bindRetryCount++ < 3) {
                    return LoadActions.RETRY
                }
            } else {
                holder.pendingError = PlaybackError(chunkSource.track.uri.toString(), error)
            }
        }
        return LoadActions.DONT_RETRY
    }
    override fun onLoadCanceled(period: Loadable?, loadEventInfo: Long, mediaLoadData: Long, released: Boolean) {
        val chunkSource = period as StreamLoadable?
    }

    /**
     * A null or empty app id drops the event. It logs a warning naming s1 when a service exists,
     * after checkInitialized on that logger. Otherwise the event is posted to the forwarder's
     * scheduler as a TaskRunnable carrying this adapter and all three arguments.
     */
    override fun logEvent(s: String?, s1: String?, bundle: Bundle?) {
        val forwarder = delegate as EventForwarder
        if (TextUtils.isEmpty(s)) {
            val service = forwarder.service
            if (service != null) {
                val logger = service.logger
                MeasurementService.checkInitialized(logger)
                logger.warning.log(s1, "AppId not known when logging event")
            }
            return
        }
        forwarder.scheduler().post(TaskRunnable(this, s, s1, bundle))
    }
    override fun onDeeplinkResolved(deeplink: String?) {
        (delegate as MethodResult).success(deeplink)
    }

    /**
     * send is sendWithReply with no reply, and setMessageHandler is the queued form with a null
     * queue. All five messenger calls reach the same MessageDispatcher.
     */
    override fun send(s: String, buffer: ByteBuffer?) {
        (delegate as MessageDispatcher).sendWithReply(s, buffer, null)
    }
    override fun setMessageHandler(s: String, handler: MessageHandler?) {
        (delegate as MessageDispatcher).setMessageHandlerOnQueue(s, handler, null)
    }
    override fun sendWithReply(s: String, buffer: ByteBuffer?, reply: Reply?) {
        (delegate as MessageDispatcher).sendWithReply(s, buffer, reply)
    }
    override fun makeBackgroundTaskQueue(options: TaskQueueOptions): TaskQueue {
        return (delegate as MessageDispatcher).makeBackgroundTaskQueue(options)
    }
    override fun setMessageHandlerOnQueue(s: String, handler: MessageHandler?, queue: TaskQueue?) {
        (delegate as MessageDispatcher).setMessageHandlerOnQueue(s, handler, queue)
    }

    override fun r(o1: Any?) {
        val owner = o1 as androidx.lifecycle.t_2?
        val fragment = delegate as androidx.fragment.app.q_2
        // Acts only when an owner is given and t0 is set. The fragment's view must have no parent,
        // and when x0 exists the view becomes its content view, after a debug log if T_2.K(3)
        // allows it.
        if (owner != null && fragment.t0) {
            val view = fragment.Q()
            if (view.parent != null) {
                throw IllegalStateException("DialogFragment can not be attached to a container view")
            }
            if (fragment.x0 != null) {
                if (androidx.fragment.app.T_2.K(3)) {
                    android.util.Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + fragment.x0)
                }
                fragment.x0.setContentView(view)
                return
            }
        }
    }

    override fun verifyCaller(provider: E_2) {
        delegate as A_2
        val sdk = Build.VERSION.SDK_INT
        // Only API levels 26 to 28 inclusive are checked. There, a null calling package or one
        // other than the provider's own throws SecurityException. Other levels return without
        // checking.
        if (sdk >= 26 && sdk <= 28) {
            val callingPackage = provider.callingPackage
            val packageName = provider.context!!.packageName
            if (callingPackage == null || callingPackage != packageName) {
                throw SecurityException("Provider does not allow for granting of Uri permissions")
            }
        }
    }

    override fun collectFlow(collector: DataCollector, continuation: ContinuationRef): Any? {
        val flow = delegate as io.sentry.g1_2
        // Collects through a CollectorAdapter around the collector. A suspended result is passed
        // back so the caller suspends, and any completed result is reported as Unit.
        val result = flow.o(CollectorAdapter(collector, 1), continuation)
        return if (result === COROUTINE_SUSPENDED) {
            result
        } else {
            Unit
        }
    }
}
