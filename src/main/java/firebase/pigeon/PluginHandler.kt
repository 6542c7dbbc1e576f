/*
 * Bundles many unrelated callbacks into one class: a byte reader over a ByteBuffer, DASH manifest
 * and chunk load callbacks, layout offset helpers, a billing offer result handler, a Sentry outbox
 * transport factory, measurement log routing and Flutter channel setup. The only state the members
 * share is kind and target. Each constructor fixes kind and usually target, and each method casts
 * target to the one type it needs. A method therefore only works on an instance whose constructor
 * stored a matching target; otherwise the cast throws ClassCastException.
 */
package firebase.pigeon

import actions.ViewAction

import apps.AppRegistry

import arrays.ArrayHelper

import auth.AuthRequest
import auth.ResultCallback
import auth.ResultCodec

import base.ComponentBase

import app.device.ChannelTask

import checks.Checks

import dash.DashMediaPeriod
import app.fileio.DynamicManifestState
import dash.UtcTimingLoader

import datasource.ErrorCodeException
import datasource.HttpError

import errors.LoadErrorAction

import flow.FlowCollector
import flow.FlowCollectorHolder
import flow.SafeCollector

import helpers.ControllerRef
import helpers.DashMediaPeriodHandler

import layout.LayoutHelper
import layout.MarginParams
import layout.ScrollListener

import loaders.ChannelHandler
import loaders.ChannelHandlerImpl
import loaders.ChannelListener
import loaders.CodecArgs
import loaders.ContextChannelHandler
import loaders.MessageCodec
import loaders.ProviderFactory

import manifest.DashManifest

import measurement.AppMeasurementComponent
import measurement.Dispatcher

import media.ParserException

import messaging.BinaryMessenger
import messaging.MessageChannel
import messaging.MethodResult
import messaging.StandardCodec

import model.HintData

import outbox.OutboxTransport

import pager.PagerView

import plugins.PluginRegistry

import reader.EndOfStreamException
import reader.StreamReader

import resources.Drawables
import resources.ResourceLoader

import results.ActivityResult
import results.Listener

import source.LoadEvent

import stats.StatisticData

import storage.DataSource
import storage.DataSourceFactory
import storage.OpenException

import tasks.TaskCallback

import upstream.ChunkLoadable
import upstream.LoadExceptionMarker
import upstream.LoadRetry
import upstream.LoadTask
import upstream.Loader

import users.UserInfo

import util.Logs
import util.ParseConstants

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View

import anet.channel.util.StringUtils

import com.adjust.sdk.OnLastDeeplinkReadListener
import com.android.billingclient.api.ProxyBillingActivityV2
import com.bumptech.glide.load.data.DataFetcher
import com.google.android.gms.internal.measurement.zzr
import com.google.android.gms.internal.play_billing.zzc
import com.google.firebase.auth.FirebaseAuth
import com.xiaomi.push.service.Y

import io.sentry.IHub
import io.sentry.ILogger
import io.sentry.M0_2
import io.sentry.OutboxSender
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.g1_2

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.coroutineContext

class PluginHandler : Loader, Listener, FlowCollectorHolder, DataSourceFactory, ProviderFactory, ChannelListener, ChannelHandler, ScrollListener, ViewAction, StreamReader, PluginRegistry, zzr, com.google.android.gms.common.internal.d_2, M0_2, TaskCallback, OnLastDeeplinkReadListener {

    // Selects which of the merged behaviours a few members apply.
    @JvmField
    val kind: Int

    /**
     * The object that methods cast and delegate to. Its type depends on the constructor used, for
     * example a ByteBuffer, a DashMediaPeriod, a LayoutHelper, a map or a MethodResult.
     */
    @JvmField
    var target: Any? = null

    // The Flutter asset lookup the asset bridge (app.ui.AppBridge) resolves asset keys with.
    @JvmField
    var assetLoader: Any? = app.config.AppConfig()

    /**
     * Stores only kind and leaves target null, so any method that casts target fails on an
     * instance built this way.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * General form, used for instance with kind 6 and a Context target, the case createFactory
     * checks for.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Picks a default target from kind: 4, 20 and 26 get the shown objects, and every other kind
     * gets a plain HashMap. putTransferStats casts target to a MutableMap, so it works for kind 26
     * (thread-safe map) and for the HashMap default kinds.
     */
    constructor(kind: Int) {
        this.kind = kind
        target = when (kind) {
            4 -> io.sentry.hints.i_2(3)
            20 -> io.sentry.transport.n_2()
            26 -> ConcurrentHashMap<Any?, Any?>()
            else -> HashMap<Any?, Any?>()
        }
    }

    /**
     * Registers a handler built from g1_2(this) on the "flutter/keyboard" channel with the
     * standard codec as soon as the instance is constructed. target stays null.
     */
    constructor(messenger: BinaryMessenger) {
        kind = 25
        val keyboardHandler = g1_2(this)
        MessageChannel(messenger, "flutter/keyboard", StandardCodec.INSTANCE, null).setHandler(keyboardHandler)
    }

    constructor(context: Context) {
        kind = 21
        target = ResourceLoader(context, null)
    }

    /**
     * Keeps the suspend block that collect invokes.
     */
    constructor(function: Function2<*, *, *>) {
        kind = 3
        target = function
    }

    constructor(pigeonRegistrar: Y) {
        kind = 17
        target = pigeonRegistrar
    }

    /**
     * Wraps the buffer for the read, skip and readUnsignedByte methods. It also switches the
     * buffer's byte order to big-endian, and that change is visible to anyone else holding the
     * same buffer.
     */
    constructor(b: ByteBuffer) {
        kind = 10
        target = b
        b.order(ByteOrder.BIG_ENDIAN)
    }

    /**
     * Copies at most length bytes into dst starting at index 0 and advances the buffer by the same
     * count. Example: length 10 with 4 bytes remaining copies 4 bytes and returns 4. The method
     * returns -1 when nothing is left, and also when length is 0.
     */
    override fun read(length: Int, dst: ByteArray): Int {
        val buffer = target as ByteBuffer
        val maxLength = Math.min(length, buffer.remaining())
        if (maxLength == 0) return -1
        buffer.get(dst, 0, maxLength)
        return maxLength
    }

    /**
     * Delegates to the i_2 target built by the kind 4 constructor.
     */
    override fun getHint(i: Int): HintData = (target as io.sentry.hints.i_2).a(i)

    override fun getDrawableClass(): Class<*> = Drawable::class.java

    override fun close(action: Any?) {
        val drawable = action as Drawable
    }

    /**
     * Reads the current page from the view passed in, but moves the PagerView held inside the
     * ChannelTask target. The move is a smooth scroll one page forward and only happens while that
     * pager has scrolling enabled.
     */
    override fun advancePage(pagerView: View) {
        val pager = pagerView as PagerView
        val layoutManager = target as ChannelTask
        val newPage = pager.currentItem + 1
        val viewPager = layoutManager.target as PagerView
        if(viewPager.scrollEnabled) viewPager.moveToItem(newPage, true);
    }

    /**
     * The top edge including decoration, minus the top margin. Example: decorated top 100 and
     * margin 8 give 92.
     */
    override fun getTopOffset(child: View): Int {
        val lp = child.layoutParams as MarginParams
        return LayoutHelper.decoratedTop(child) - lp.topMargin
    }

    /**
     * Forwards the response code taken from the result intent, with the intent's extras, to the
     * activity's receiver when one is set. A log line is written unless resultCode is -1
     * (RESULT_OK) and the response code is 0. The activity is finished in every case, even after a
     * failure.
     */
    override fun handleOfferResult(result: Any?) {
        val activity = target as ProxyBillingActivityV2
        val activityResult = result as ActivityResult
        val billingResultIntent = activityResult.data
        val billingResponseCode = zzc.zzh(billingResultIntent, "ProxyBillingActivityV2").a
        val resultReceiver = activity.e
        if (resultReceiver != null) {
            val resultData = billingResultIntent?.extras
            resultReceiver.send(billingResponseCode, resultData)
        }
        val resultCode = activityResult.resultCode
        if (resultCode != -1 || billingResponseCode != 0) {
            val msg = "External offer dialog finished with resultCode: " + resultCode + " and billing\'s responseCode: " + billingResponseCode
            zzc.zzn("ProxyBillingActivityV2", msg)
        }
        activity.finish()
    }

    /**
     * Stores a small JSON text per path in the map target, for example {"oneWayTime" : 12,
     * "totalSize" : 300}. Blank or null paths are ignored. A later call with the same path
     * replaces the earlier entry.
     */
    fun putTransferStats(s3PathName: String?, statObj: StatisticData) {
        if (StringUtils.isBlank(s3PathName)) return
        val sb = StringBuilder(48)
        sb.append("{\"oneWayTime\" : ").append(statObj.oneWayTime)
        sb.append(", \"totalSize\" : ").append(statObj.totalSize).append("}")
        val statStr = sb.toString()
        val map = target as MutableMap<String?, String>
        map.put(s3PathName, statStr)
    }

    /**
     * Returns the top padding of the LayoutHelper target.
     */
    override fun getItemCount() = (target as LayoutHelper).topPadding();

    /**
     * Wraps the result of the i_2 target's j lookup in a ControllerRef tagged 5.
     */
    @Throws(OpenException::class)
    override fun openInput(s: String): DataSource {
        return ControllerRef((target as io.sentry.hints.i_2).j(s), 5)
    }

    /**
     * The usable bottom edge, which is the layout height minus the bottom padding. Example: 1000 −
     * 16 gives 984.
     */
    override fun getParentEnd(): Int {
        val layoutHelper = target as LayoutHelper
        return layoutHelper.layoutHeight - layoutHelper.bottomPadding()
    }

    /**
     * Combines two bytes high byte first, so the result lies in 0..65535. Example: 0x12 then 0x34
     * gives 0x1234 (4660). Throws EndOfStreamException when either byte is missing, after having
     * consumed the first byte if it was there.
     */
    @Throws(EndOfStreamException::class)
    override fun readShort(): Int {
        val b1 = readUnsignedByte().toInt()
        val b2 = readUnsignedByte().toInt()
        return (b1 shl 8) or b2
    }

    /**
     * permutatedIndices must be an IntArray; any other type throws ClassCastException.
     */
    override fun applyIndices(permutatedIndices: Any?) {
        val indices = permutatedIndices as IntArray
        ArrayHelper.applyPermutation(target as ArrayHelper, indices)
    }

    /**
     * Decides whether a failed chunk load is retried, then reports the error with wasCanceled set
     * when it is not retried. Parser, file-not-found, HttpError and LoadExceptionMarker errors are
     * never retried.
     */
    override fun onLoadError(loadTask: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, errorCount: Int): LoadErrorAction {
        val loadable = loadTask as ChunkLoadable
        val dashMediaPeriod = target as DashMediaPeriod

        val idSource = LoadEvent.idSource
        val taskId = loadable.taskId
        val lastUri = loadable.dataSource.lastUri
        val loadEvent = LoadEvent(loadDurationMs)
        val mediaLoadData = loadable.type

        val retryDelay = if (error is ParserException ||
            error is FileNotFoundException ||
            error is HttpError ||
            error is LoadExceptionMarker
        ) {
            -9223372036854775807L
        } else {
            // Walks the cause chain until it finds an ErrorCodeException with reason 2008 or runs
            // out of causes. A match anywhere in the chain disables the retry just like the direct
            // error types above.
            val defaultReason = ErrorCodeException.defaultReason
            var causeException : Throwable? = error
            var errorResponseCode = 0
            while(causeException != null) {
                if(causeException is ErrorCodeException && (causeException as ErrorCodeException).reason == 2008) {
                    errorResponseCode = 2008
                    break;
                } else {
                    causeException = causeException.cause;
                }
            }
            // One more second per failed attempt, at most five seconds.
            if(errorResponseCode != 2008) {
                // Example: errorCount 3 gives a 2000 ms delay, and errorCount 1 gives a delay of
                // 0.
                Math.min((errorCount - 1) * 1000, 5000).toLong();
            } else -9223372036854775807L
        }
        // -9223372036854775807L serves as the no-retry marker here, and only that value maps to
        // LoadRetry.NO_RETRY.
        val loadErrorAction = if (retryDelay == -9223372036854775807L) {
            LoadRetry.NO_RETRY
        } else {
            LoadErrorAction(retryDelay, 0, false)
        }
        val wasCanceled = !loadErrorAction.isRetry()
        val eventDispatcher = dashMediaPeriod.eventDispatcher
        eventDispatcher.loadError(loadEvent, mediaLoadData, error, wasCanceled)
        return loadErrorAction
    }

    /**
     * Runs the stored suspend block against a SafeCollector bound to the caller's coroutine
     * context.
     */
    override suspend fun collect(collector: FlowCollector) {
        val decodedCollector = SafeCollector(collector, coroutineContext)
        try {
            (target as suspend (SafeCollector) -> Any?)(decodedCollector)
        } finally {
            // Runs in finally so the collector is released even when the block throws or is
            // cancelled.
            decodedCollector.releaseIntercepted()
        }
    }

    /**
     * Always answers success: with the link text, or with an empty string when no link was read,
     * so the caller never receives an error.
     */
    override fun onLastDeeplinkRead(uri: Uri?) {
        val defaultResultCallback = target as MethodResult
        if (uri != null) defaultResultCallback.success(uri.toString())
        else defaultResultCallback.success("")
    }

    /**
     * Handles a finished manifest load for the DashMediaPeriod target: it reports completion,
     * decides whether a dynamic manifest is accepted, stores the accepted manifest, and then
     * either processes it or first syncs the clock.
     */
    override fun onManifestLoaded(loadTask: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val loadable = loadTask as ChunkLoadable
        val dashMediaPeriod = target as DashMediaPeriod
        val idSource = LoadEvent.idSource
        val taskId = loadable.taskId
        val lastUri = loadable.dataSource.lastUri
        val loadEvent = LoadEvent(loadDurationMs)
        dashMediaPeriod.eventDispatcher.loadCompleted(loadEvent, loadable.type)
        val newManifest = loadable.result as DashManifest
        // With no previous manifest, oldPeriodCount is 0, so the loop below never runs and no
        // periods count as removed.
        val oldPeriodCount = if (dashMediaPeriod.manifest == null) 0 else dashMediaPeriod.manifest!!.periods.size
        val oldPeriodCount_ = oldPeriodCount
        val newFirstPeriodId = newManifest.getPeriod(0).startMs
        var removedPeriodCount = 0
        // Counts the old periods that start before the new first period. Example: old starts 0,
        // 10000 and 20000 with a new first start of 10000 give removedPeriodCount 1.
        while (removedPeriodCount < oldPeriodCount && dashMediaPeriod.manifest!!.getPeriod(removedPeriodCount).startMs < newFirstPeriodId) {
            removedPeriodCount++
        }
        if (newManifest.dynamic) {
            val removedAdGroupCount = oldPeriodCount_ - removedPeriodCount;
            val addedAdGroupCount = newManifest.periods.size;
            var manifestAccepted = false
            // Rejects the manifest when the kept old periods outnumber the new ones, or when its
            // publish time (milliseconds × 1000, to compare with the microsecond field) is not
            // later than expiredPublishTimeUs. The publish time check is skipped while that field
            // holds -9223372036854775807L.
            if (removedAdGroupCount > addedAdGroupCount) Logs.warn("DashMediaSource", "Loaded out of sync manifest")
            else if (!(dashMediaPeriod.expiredPublishTimeUs == -9223372036854775807L || newManifest.publishTimeMs * 1000L > dashMediaPeriod.expiredPublishTimeUs)) Logs.warn("DashMediaSource", "Loaded stale dynamic manifest: " + newManifest.publishTimeMs + ", " + dashMediaPeriod.expiredPublishTimeUs)
            else {
                dashMediaPeriod.staleReloadAttempts = 0;
                manifestAccepted = true
            }
            if (!manifestAccepted) {
                // The counter is incremented before the delay is computed. Successive rejections
                // therefore wait 0, 1000, 2000 ms and so on, capped at 5000, until the count
                // reaches minRetryCount. The next rejection after that sets fatalError and stops
                // instead of rescheduling.
                if (dashMediaPeriod.staleReloadAttempts++ < dashMediaPeriod.errorPolicy.minRetryCount(loadable.type)) {
                    val retryDelayMs = Math.min(((dashMediaPeriod.staleReloadAttempts - 1) * 1000), 5000).toLong();
                    dashMediaPeriod.handler.postDelayed(dashMediaPeriod.refreshRunnable, retryDelayMs);
                    return;
                }
                dashMediaPeriod.fatalError = DynamicManifestState();
                return;
            }
        }
        // Reached only by static manifests or accepted dynamic ones. The state updates below
        // happen before the clock sync that reads loadEndMs.
        dashMediaPeriod.manifest = newManifest;
        // The pending flag stays true only when it already was true and the new manifest is
        // dynamic.
        dashMediaPeriod.manifestLoadPending = dashMediaPeriod.manifestLoadPending and newManifest.dynamic
        dashMediaPeriod.loadStartMs = elapsedRealtimeMs - loadDurationMs
        dashMediaPeriod.loadEndMs = elapsedRealtimeMs
        // Shifts the id base by the periods dropped from the front, so each remaining period keeps
        // its id.
        dashMediaPeriod.firstPeriodId += removedPeriodCount;
        // The URI swap runs under uriLock and only when the loaded URI is the same object (===) as
        // the current manifestUri. A manifestUri replaced in the meantime is therefore left alone.
        // Without a location element the URI after the data source's redirects is used.
        synchronized(dashMediaPeriod.uriLock) {
            if (loadable.dataSpec.uri === dashMediaPeriod.manifestUri) {
                val newLocation = dashMediaPeriod.manifest!!.location
                dashMediaPeriod.manifestUri = if (newLocation == null) loadable.dataSource.lastUri else newLocation
            }
        }
        // The clock is synced at most once: only for dynamic manifests and only while the offset
        // still equals the -9223372036854775807L it starts from here. In every other case the
        // manifest is processed directly.
        if (dashMediaPeriod.manifest!!.dynamic && dashMediaPeriod.elapsedRealtimeOffsetMs == -9223372036854775807L) {
            val newUtcTiming = dashMediaPeriod.manifest!!.utcTiming
            if (newUtcTiming != null) {
                val schemeIdUri = newUtcTiming.schemeIdUri
                if (ParseConstants.areEqual(schemeIdUri, "urn:mpeg:dash:utc:direct:2014") || ParseConstants.areEqual(schemeIdUri, "urn:mpeg:dash:utc:direct:2012")) {
                    try {
                        // The direct schemes carry the server time in the value itself. Example: a
                        // parsed time of 1,000,500 ms and a loadEndMs of 400 give an offset of
                        // 1,000,100.
                        dashMediaPeriod.elapsedRealtimeOffsetMs = ParseConstants.parseDateTime(newUtcTiming.value) - dashMediaPeriod.loadEndMs
                        dashMediaPeriod.processManifest(true)
                    } catch (e: ParserException) {
                        dashMediaPeriod.onUtcTimingError(e)
                    }
                } else if (ParseConstants.areEqual(schemeIdUri, "urn:mpeg:dash:utc:http-iso:2014") || ParseConstants.areEqual(schemeIdUri, "urn:mpeg:dash:utc:http-iso:2012")) {
                    // The http-iso schemes load the time from the URL in the value. The result
                    // goes to a DashMediaPeriodHandler of type 2, and processing continues when
                    // that load completes.
                    val ivalue1 = UtcTimingLoader()
                    val loadable1 = ChunkLoadable(dashMediaPeriod.dataSource, Uri.parse(newUtcTiming.value), 5, ivalue1)
                    val loadCallback = DashMediaPeriodHandler(dashMediaPeriod, 2)
                    dashMediaPeriod.loader.startLoading(loadable1, loadCallback, 1)
                    val eventDispatcher = dashMediaPeriod.eventDispatcher
                    eventDispatcher.loadStarted(LoadEvent(loadable1.dataSpec), loadable1.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)
                } else {
                    if (ParseConstants.areEqual(schemeIdUri, "urn:mpeg:dash:utc:http-xsdate:2014") || ParseConstants.areEqual(schemeIdUri, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                        // The http-xsdate schemes follow the same path as http-iso but pass an
                        // i_2(1) instead of a UtcTimingLoader.
                        val ivalue2 = io.sentry.hints.i_2(1)
                        val loadable2 = ChunkLoadable(dashMediaPeriod.dataSource, Uri.parse(newUtcTiming.value), 5, ivalue2)
                        val loadCallback = DashMediaPeriodHandler(dashMediaPeriod, 2)
                        dashMediaPeriod.loader.startLoading(loadable2, loadCallback, 1)
                        val eventDispatcher = dashMediaPeriod.eventDispatcher
                        eventDispatcher.loadStarted(LoadEvent(loadable2.dataSpec), loadable2.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)
                    } else if (ParseConstants.areEqual(schemeIdUri, "urn:mpeg:dash:utc:ntp:2014") || ParseConstants.areEqual(schemeIdUri, "urn:mpeg:dash:utc:ntp:2012")) {
                        dashMediaPeriod.loadNtpTimeOffset()
                    } else {
                        // Unknown schemes are reported as a UTC timing error and the manifest is
                        // not processed here.
                        dashMediaPeriod.onUtcTimingError(IOException("Unsupported UTC timing scheme"))
                    }
                }
            } else {
                // A dynamic manifest without a UTCTiming element falls back to NTP.
                dashMediaPeriod.loadNtpTimeOffset()
            }
        } else {
            dashMediaPeriod.processManifest(true)
        }
    }

    /**
     * Builds an OutboxTransport for Sentry from the outbox path read from the target. It throws
     * through Checks when hub or options is null. It returns null and logs an error when the path
     * is null or when M0_2.v rejects it; the message names a missing path in both cases.
     */
    override fun r(hub: IHub?, options: SentryOptions?): OutboxTransport? {
        Checks.requireNonNull(hub, "Hub is required")
        Checks.requireNonNull(options, "SentryOptions is required")
        val sentryOptions = options!!

        val outboxPath = (target as io.sentry.android.core.l_2).a.outboxPath
        return if (outboxPath != null && M0_2.v(outboxPath, sentryOptions.logger)) {
            val sender = OutboxSender(
                hub!!,
                sentryOptions.envelopeReader,
                sentryOptions.serializer,
                sentryOptions.logger,
                sentryOptions.flushTimeoutMillis,
                sentryOptions.maxQueueSize)
            // The sender and the transport share the options' logger, and the transport watches
            // the outbox path as a File.
            val logger: ILogger = sentryOptions.logger
            val directory: File = File(outboxPath)
            OutboxTransport(logger, outboxPath, sender, directory)
        } else {
            sentryOptions.logger.log(SentryLevel.ERROR, "No outbox dir path is defined in options.")
            null
        }
    }

    override fun getChildAt(viewIndex: Int): View? = (target as LayoutHelper).childAt(viewIndex)

    /**
     * Skips at most the remaining bytes and returns the number actually skipped. Example: 3 bytes
     * left and a request for 10 skip 3.
     */
    override fun skip(byteCount: Long): Long {
        val buffer = target as ByteBuffer
        val remaining = (buffer.remaining()).toLong()
        val skipCount = Math.min(remaining, byteCount).toInt()
        // Called through Buffer so the call binds to Buffer.position(int).
        (buffer as Buffer).position(buffer.position() + skipCount)
        return skipCount.toLong()
    }

    /**
     * Only forwards the cancellation and load duration to the DashMediaPeriod target.
     */
    override fun onLoadCanceled(loadTask: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long, canceled: Boolean) {
        val loadable = loadTask as ChunkLoadable
        val dashMediaPeriod = target as DashMediaPeriod
        dashMediaPeriod.onManifestLoadCanceled(loadable, loadDurationMs)
    }

    /**
     * Only kind 6 builds a Context-based handler and requires a Context target. Every other kind
     * gets ChannelHandlerImpl, and the codec argument is not consulted in either case.
     */
    override fun createFactory(codec: CodecArgs): MessageCodec {
        return when (kind) {
            6 -> {
                val context: Context = target as Context
                ContextChannelHandler(context, this)
            }
            else -> {
                ChannelHandlerImpl(this)
            }
        }
    }

    /**
     * Loads through Drawables.load with the target Context passed as both context arguments; the
     * resources argument is not used.
     */
    override fun loadDrawable(resources: Resources, resourceId: Int, theme: Resources.Theme?): Any? {
        val context = target as Context
        return Drawables.load(context, context, resourceId, theme)
    }

    /**
     * Builds a Glide a_2 fetcher with the ContentResolver target, the uri and 0.
     */
    override fun openContentStream(uri: Uri): DataFetcher<*> {
        return com.bumptech.glide.load.data.a_2(target as ContentResolver, uri, 0)
    }

    /**
     * Masks the signed byte to 0..255, so the byte 0xFF returns 255 instead of -1.
     */
    @Throws(EndOfStreamException::class)
    override fun readUnsignedByte(): Short {
        val buffer = target as ByteBuffer
        if (buffer.remaining() < 1) throw EndOfStreamException()
        return ((buffer.get().toInt() and 255).toShort())
    }

    /**
     * The bottom edge including decoration, plus the bottom margin. Example: decorated bottom 200
     * and margin 8 give 208.
     */
    override fun getBottomOffset(child: View): Int {
        val lp = child.layoutParams as MarginParams
        return LayoutHelper.decoratedBottom(child) + lp.bottomMargin
    }

    /**
     * Picks a log channel from code − 1 and logs the event with its arguments. 0 selects debug, 3
     * selects info, 1 selects an error channel and 4 a warning channel, while every other value,
     * including 2, selects verbose. For 1 and 4, isOrdered picks the flagged variant; otherwise a
     * false isBigQueue picks the unflagged variant and a true one picks the plain channel. Each
     * branch checks that the event table is initialized before using it.
     */
    override fun zza(code: Int, eventName: String?, eventArgs: List<Any?>, isOrdered: Boolean, isBigQueue: Boolean) {
        val dispatcher: ComponentBase = target as Dispatcher
        val type = code - 1
        val typeStr = (if (type != 0) {
            if (type != 1) {
                if (type != 3) {
                    if (type != 4) {
                        (dispatcher.owner as AppMeasurementComponent).eventTable.also { AppMeasurementComponent.checkInitialized(it) }.verbose
                    } else if (isOrdered) {
                        (dispatcher.owner as AppMeasurementComponent).eventTable.also { AppMeasurementComponent.checkInitialized(it) }.warningsFlagged
                    } else if (!isBigQueue) {
                        (dispatcher.owner as AppMeasurementComponent).eventTable.also { AppMeasurementComponent.checkInitialized(it) }.warningsUnflagged
                    } else {
                        (dispatcher.owner as AppMeasurementComponent).eventTable.also { AppMeasurementComponent.checkInitialized(it) }.warnings
                    }
                } else {
                    (dispatcher.owner as AppMeasurementComponent).eventTable.also { AppMeasurementComponent.checkInitialized(it) }.info
                }
            } else if (isOrdered) {
                (dispatcher.owner as AppMeasurementComponent).eventTable.also { AppMeasurementComponent.checkInitialized(it) }.errorsFlagged
            } else if (!isBigQueue) {
                (dispatcher.owner as AppMeasurementComponent).eventTable.also { AppMeasurementComponent.checkInitialized(it) }.errorsUnflagged
            } else {
                (dispatcher.owner as AppMeasurementComponent).eventTable.also { AppMeasurementComponent.checkInitialized(it) }.errors
            }
        } else {
            (dispatcher.owner as AppMeasurementComponent).eventTable.also { AppMeasurementComponent.checkInitialized(it) }.debug
        })

        // Only one to three arguments are passed on. With none, or with more than three, only the
        // event name is logged and the arguments are dropped.
        when (eventArgs.size) {
            1 -> typeStr.logValue(eventArgs[0], eventName);
            2 -> typeStr.logPair(eventName, eventArgs[0], eventArgs[1]);
            3 -> {
                typeStr.logTriple(eventName, eventArgs[0], eventArgs[1], eventArgs[2]);
            }
            else -> typeStr.log(eventName)
        }
    }

    companion object {
        /**
         * Volatile so a value written on one thread is visible to the others without locking.
         */
        @Volatile
        @JvmField
        var instance: PluginHandler? = null

        /**
         * Binds the 14 FirebaseAuthUserHostApi Pigeon channels, all using the same codec. Each
         * channel gets a ResultCallback carrying h and a distinct number from 0 to 13, each used
         * once and not in channel order. Passing a null h clears the handler on every channel.
         */
        @JvmStatic
        fun setUpHandlers(messenger: BinaryMessenger, h: PluginHandler?) {
            val codec: ResultCodec = ResultCodec.INSTANCE
            var channel = ChannelTask(messenger, "dev.flutter.pigeon.firebase_auth_platform_interface.FirebaseAuthUserHostApi.delete", codec, null, 13 )
            if (h != null) channel.setMessageHandler(ResultCallback(h, 0)) else channel.setMessageHandler(null)
            channel = ChannelTask(messenger, "dev.flutter.pigeon.firebase_auth_platform_interface.FirebaseAuthUserHostApi.getIdToken", codec, null, 13 )
            if (h != null) channel.setMessageHandler(ResultCallback(h, 9)) else channel.setMessageHandler(null)
            channel = ChannelTask(messenger, "dev.flutter.pigeon.firebase_auth_platform_interface.FirebaseAuthUserHostApi.linkWithCredential", codec, null, 13 )
            if (h != null) channel.setMessageHandler(ResultCallback(h, 10)) else channel.setMessageHandler(null)
            channel = ChannelTask(messenger, "dev.flutter.pigeon.firebase_auth_platform_interface.FirebaseAuthUserHostApi.linkWithProvider", codec, null, 13 )
            if (h != null) channel.setMessageHandler(ResultCallback(h, 11)) else channel.setMessageHandler(null)
            channel = ChannelTask(messenger, "dev.flutter.pigeon.firebase_auth_platform_interface.FirebaseAuthUserHostApi.reauthenticateWithCredential", codec, null, 13 )
            if (h != null) channel.setMessageHandler(ResultCallback(h, 12)) else channel.setMessageHandler(null)
            channel = ChannelTask(messenger, "dev.flutter.pigeon.firebase_auth_platform_interface.FirebaseAuthUserHostApi.reauthenticateWithProvider", codec, null, 13 )
            if (h != null) channel.setMessageHandler(ResultCallback(h, 13)) else channel.setMessageHandler(null)
            channel = ChannelTask(messenger, "dev.flutter.pigeon.firebase_auth_platform_interface.FirebaseAuthUserHostApi.reload", codec, null, 13 )
            if (h != null) channel.setMessageHandler(ResultCallback(h, 1)) else channel.setMessageHandler(null)
            channel = ChannelTask(messenger, "dev.flutter.pigeon.firebase_auth_platform_interface.FirebaseAuthUserHostApi.sendEmailVerification", codec, null, 13 )
            if (h != null) channel.setMessageHandler(ResultCallback(h, 2)) else channel.setMessageHandler(null)
            channel = ChannelTask(messenger, "dev.flutter.pigeon.firebase_auth_platform_interface.FirebaseAuthUserHostApi.unlink", codec, null, 13 )
            if (h != null) channel.setMessageHandler(ResultCallback(h, 3)) else channel.setMessageHandler(null)
            channel = ChannelTask(messenger, "dev.flutter.pigeon.firebase_auth_platform_interface.FirebaseAuthUserHostApi.updateEmail", codec, null, 13 )
            if (h != null) channel.setMessageHandler(ResultCallback(h, 4)) else channel.setMessageHandler(null)
            channel = ChannelTask(messenger, "dev.flutter.pigeon.firebase_auth_platform_interface.FirebaseAuthUserHostApi.updatePassword", codec, null, 13 )
            if (h != null) channel.setMessageHandler(ResultCallback(h, 5)) else channel.setMessageHandler(null)
            channel = ChannelTask(messenger, "dev.flutter.pigeon.firebase_auth_platform_interface.FirebaseAuthUserHostApi.updatePhoneNumber", codec, null, 13 )
            if (h != null) channel.setMessageHandler(ResultCallback(h, 6)) else channel.setMessageHandler(null)
            channel = ChannelTask(messenger, "dev.flutter.pigeon.firebase_auth_platform_interface.FirebaseAuthUserHostApi.updateProfile", codec, null, 13 )
            if (h != null) channel.setMessageHandler(ResultCallback(h, 7)) else channel.setMessageHandler(null)
            channel = ChannelTask(messenger, "dev.flutter.pigeon.firebase_auth_platform_interface.FirebaseAuthUserHostApi.verifyBeforeUpdateEmail", codec, null, 13 )
            if (h != null) channel.setMessageHandler(ResultCallback(h, 8)) else channel.setMessageHandler(null)
        }

        /**
         * Gets FirebaseAuth for the app registered under request.appName, calls f with the tenant
         * id only when one is set, and then returns the field f.
         */
        @JvmStatic
        fun resolveAuth(request: AuthRequest): UserInfo? {
            val firebaseAuth: FirebaseAuth = FirebaseAuth.getInstance(AppRegistry.getApp(request.appName))
            val instanceId = request.tenantId
            if (instanceId != null) firebaseAuth.f(instanceId)
            return firebaseAuth.f
        }
    }
}
