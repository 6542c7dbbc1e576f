/*
 * Routes many unrelated Android callback and helper interfaces through one class: the int kind
 * picks a role, and payload holds the object that role acts on, such as a push Bundle, a camera
 * settings map, a scheduled executor, a ContentInfo, a DASH media period or an action menu view.
 * Each method casts payload to the type its role expects, so calling a method meant for another
 * kind fails with ClassCastException. Constructors set kind and payload together, and the int-only
 * constructor picks a fresh container for the kind. The companion builds the camera settings
 * holder whose map the setting getters read, and holds static helpers for push bundles.
 */
package app.core2

import android.app.Activity
import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.ContentInfo
import android.view.MenuItem
import androidx.appcompat.widget.AppcompatMenuFields
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import appcompat.CompatDelegate
import bar.ToolbarHost as ToolbarBar
import appcontext.ContextModule
import export.ExportException
import assetloader.BitmapAssetLoader
import autofocus.AutoFocusControl
import cachekey.KeyUpdater
import callback.TaskResultCallback
import callbacks.ActionCallback
import camerafactory.ControlFactory
import cameraprops.CameraProperties
import channel.MethodResult as ChannelResult
import collection.IntList
import com.adjust.sdk.AdjustPurchaseVerificationResult
import com.adjust.sdk.OnPurchaseVerificationFinishedListener
import com.alipay.sdk.app.PayTask
import com.google.android.gms.common.api.internal.u_2
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.tasks.TaskCompletionSource
import com.xiaomi.push.service.J0_2
import com.xiaomi.push.service.XMPushService
import com.xiaomi.push.service.Y
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.StreamLocalUriFetcher
import composition.CompositionFactory
import composition.CompositionResult
import content.ContextColors
import coroutine.SuspendHandle as ContinuationHandle
import creation.ContextFactory
import credential.CredentialOptions
import dash.DashMediaPeriod as DashSource
import enums.EnumOrdinals
import errors.LoadErrorAction
import events.EventCallback
import exposurelock.ExposureLockControl
import exposureoffset.ExposureOffsetControl
import exposurepoint.ExposurePointControl
import factory.InstanceFactory
import flash.FlashControl
import flows.DataCollector as FlowSink
import flow.ValueFlow
import flow.CollectorAdapter
import focuspoint.FocusPointControl
import fpsrange.FpsRangeControl
import futures.FutureListener
import gif.HeaderParser
import androidx.core.graphics.Insets as InsetValues
import inject.Provider
import io.sentry.O_2
import io.sentry.y_2
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.Arrays
import java.util.HashMap
import java.util.MissingFormatArgumentException
import java.util.Objects
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import source.LoadEvent as LoadEventInfo
import logging.AnimationLog
import services.MeasurementService
import measurement.UptimeSource
import measurement.WallTimeSource
import media.ColorInfo
import media.FormatBuilder
import media.MimeTypeUtil
import media.TrackFormat
import dash.DashMediaPeriod.Events as EventDispatcher
import mediautil.ParseConstants as PlatformUtil
import androidx.appcompat.view.menu.MenuBuilder.Callback as MenuCallback
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import menubridge.MenuClickBridge
import messaging.CameraMessenger
import loaders.ContextChannelHandler as ContextModelLoader
import loaders.MessageCodec as ModelLoader
import loaders.ProviderFactory as ModelLoaderFactory
import loaders.CodecArgs as MultiModelLoaderFactory
import loaders.ChannelHandler as UriFetcherFactory
import loaders.ChannelHandlerImpl as UriModelLoader
import noisereduction.NoiseReductionControl
import org.json.JSONArray
import org.json.JSONException
import pushcore.DeviceStatus
import pushcore.JobRunner
import pushcore.NetworkState
import pushcore.PacketHandler
import pushcore.PacketListener
import pushcore.PushPacket
import pushcore.StatsJob
import resolution.ResolutionControl
import runnables.TaskRunnable
import sdk.SdkVersion
import sensororientation.SensorOrientationControl
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import toolbar.ToolbarMenuListener
import upstream.Loader as LoadCallback
import upstream.LoadTask as Loadable
import upstream.LoadRetry
import upstream.ChunkLoadable as ParsingLoadable
import util.TextUtil
import ui.animation.Api29WindowInsetsBuilder
import ui.animation.Api30WindowInsetsBuilder
import viewcompat.ContentInfoSource
import viewcompat.InsetsListener
import ui.animation.LegacyWindowInsetsBuilder
import viewcompat.RootWindowInsets
import ui.animation.ViewCompat
import viewcompat.ViewInsetsDispatch
import viewcompat.WindowInsetsBuilder
import ui.animation.WindowInsetsCompat
import widget.ViewUtils
import zoomlevel.ZoomLevelControl

/**
 * Multi-purpose callback: [kind] selects the role this instance plays and [payload]
 * holds the object that role works on.
 */
class ConnectionHolder(
    @JvmField var payload: Any?,
    @JvmField val kind: Int,
) : LoadCallback,
    Provider, ActionCallback, ContentInfoSource, ModelLoaderFactory, UriFetcherFactory, KeyUpdater, EventCallback,
    FutureListener, u_2, ValueFlow, PacketListener, PacketHandler, InstanceFactory, O_2, InsetsListener, MenuCallback,
    OnPurchaseVerificationFinishedListener
 {
    // Argument order differs from the primary constructor: kind comes first, and the middle
    // argument is not stored.
    constructor(kind: Int, ignored: Any?, payload: Any?) : this(payload, kind)

    constructor(registrar: Y) : this(registrar, 19)

    // Stores a copy of the bundle, so later changes to the caller's Bundle don't show up in the
    // getters below.
    constructor(bundle: Bundle) : this(Bundle(bundle), 20)

    constructor(cache: AnimationCache, service: J0_2) : this(cache, 0)

    // Turns off access checks up front so later reflective reads through this Field don't throw
    // IllegalAccessException for non-public members.
    constructor(field: Field) : this(field, 22) {
        field.isAccessible = true
    }

    constructor(info: ContentInfo) : this(info, 7)

    // Picks an empty payload that fits the kind's role: an 8-byte buffer for key hashing (12), a
    // pool deque (14), a single-thread scheduler (23), an IntList with capacity 10 (27), and a
    // HashMap for any other value, including the 3 used by createCameraParams. Kind 17 leaves
    // payload null.
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            12 -> {
                // Eight bytes hold exactly one Long, which update writes with putLong after
                // rewinding the position.
                payload = ByteBuffer.allocate(8)
            }
            14 -> {
                @Suppress("UNUSED_VARIABLE") val hexChars = TextUtil.hexChars
                payload = ArrayDeque<Any>(0)
            }
            17 -> {
            }
            23 -> {
                // This scheduler backs schedule, submit, e and isClosed; with a single thread,
                // tasks run one at a time.
                payload = Executors.newSingleThreadScheduledExecutor(y_2(1))
            }
            27 -> {
                payload = IntList(10)
            }
            else -> {
                payload = HashMap<Any, Any>()
            }
        }
    }

    // Each camera setting getter looks its key up in the map built by createCameraParams.
    // requireNonNull throws NullPointerException when the key was never stored, and the cast
    // throws if the payload is not that map.
    val focusPointSetting: FocusPointControl
        get() { 
            @Suppress("UNCHECKED_CAST") val setting = (payload as MutableMap<String, Any>)["FOCUS_POINT"]
            Objects.requireNonNull<Any>(setting)
            return setting as FocusPointControl
        }

    fun getExposureOffsetSetting(): ExposureOffsetControl {
        @Suppress("UNCHECKED_CAST") val setting = (payload as MutableMap<String, Any>)["EXPOSURE_OFFSET"]
        Objects.requireNonNull<Any>(setting)
        return setting as ExposureOffsetControl
    }

    // The same SensorOrientationControl instance returned here is shared with the exposure point
    // and focus point controls.
    fun getSensorOrientationSetting(): SensorOrientationControl {
        @Suppress("UNCHECKED_CAST") val setting = (payload as MutableMap<String, Any>)["SENSOR_ORIENTATION"]
        Objects.requireNonNull<Any>(setting)
        return setting as SensorOrientationControl
    }

    // A failed asset load is wrapped in an ExportException with code 2000 and sent to the loader's
    // listener; progress is left as it was.
    override fun onFailure(error: Throwable) {
        (payload as BitmapAssetLoader).listener.onError(ExportException("Asset loader error", error, 2000))
    }

    /**
     * Releases [parser] back to the pool for future reuse.
     *
     * @param parser The parser to release.
     */
    @Synchronized
    fun release(parser: HeaderParser) {
        // Clearing these references before pooling keeps a parked parser from holding its last
        // data and header alive until reuse. ArrayDeque is not thread-safe, so the offer runs
        // under this holder's monitor.
        parser.rawData = null
        parser.header = null
        @Suppress("UNCHECKED_CAST")
        (payload as ArrayDeque<HeaderParser>).offer(parser)
    }

    val isLoggable: Boolean
        get() {
            // The answer follows the logger's tag, so changing that tag's log level at runtime
            // changes the result.
            val logger = (payload as MeasurementService).logger
            MeasurementService.checkInitialized(logger)
            return Log.isLoggable(logger.getLogTag(), 3)
        }

    val resolutionSetting: ResolutionControl
        get() { 
            @Suppress("UNCHECKED_CAST") val setting = (payload as MutableMap<String, Any>)["RESOLUTION"]
            Objects.requireNonNull<Any>(setting)
            return setting as ResolutionControl
        }

    // Returns a copy that keeps only keys starting with google.c.a. and the key from. Walking the
    // source's key set while removing from the separate copy avoids changing the set being
    // iterated. Example: {google.c.a.e, gcm.n.title, from} yields {google.c.a.e, from}.
    fun copyFilteredBundle(): Bundle {
        val source = payload as Bundle
        val filtered = Bundle(source)
        for (key in source.keySet()) {
            if (key.startsWith("google.c.a.") || key == "from") continue
            filtered.remove(key)
        }
        return filtered
    }

    val zoomLevelSetting: ZoomLevelControl
        get() { 
            @Suppress("UNCHECKED_CAST") val setting = (payload as MutableMap<String, Any>)["ZOOM_LEVEL"]
            Objects.requireNonNull<Any>(setting)
            return setting as ZoomLevelControl
        }

    val exposurePointSetting: ExposurePointControl
        get() { 
            @Suppress("UNCHECKED_CAST") val setting = (payload as MutableMap<String, Any>)["EXPOSURE_POINT"]
            Objects.requireNonNull<Any>(setting)
            return setting as ExposurePointControl
        }

    // Looks the key up as given. When it is absent and uses the short gcm.n. prefix, the long
    // gcm.notification. form is tried instead. Example: with gcm.n.title missing and
    // gcm.notification.title present, the latter's value is returned. If neither exists, getString
    // on the original key returns null, as it also does for values that are not strings.
    fun getBundleString(key: String): String? {
        var lookupKey = key
        val bundle = payload as Bundle
        if (!bundle.containsKey(lookupKey) && lookupKey.startsWith("gcm.n.")) {
            val altKey = if (!lookupKey.startsWith("gcm.n.")) lookupKey else lookupKey.replace("gcm.n.", "gcm.notification.")
            if (bundle.containsKey(altKey)) lookupKey = altKey
        }
        return bundle.getString(lookupKey)
    }

    fun getBoolean(key: String): Boolean {
        val value = getBundleString(key)
        // True for "1", or for "true" in any letter case. A missing key gives null, which
        // parseBoolean treats as false.
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    fun getInteger(key: String): Int? {
        val value = getBundleString(key)
        // Null and empty strings give null without logging. Only a non-empty value that fails to
        // parse, such as "12a", logs a warning, with the gcm.n. prefix removed from the key.
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(key) + "(" + value + ") into an int")
                return null
            }
        }
        return null
    }

    fun getJSONArray(key: String): JSONArray? {
        val value = getBundleString(key)
        // A non-empty value that is not a JSON array, for example an object like {"a":1}, throws
        // JSONException and yields null after a warning.
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(key) + ": " + value + ", falling back to default")
                return null
            }
        }
        return null
    }

    // Resolution order: a literal value under key wins. Otherwise key_loc_key names a string
    // resource in packageName, formatted with the strings from key_loc_args when that array
    // exists. Example: with body empty, body_loc_key = greeting and body_loc_args = ["5"], the
    // result is getString(id of greeting, "5").
    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        val value = getBundleString(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        val locKey = getBundleString(key + "_loc_key")
        if (TextUtils.isEmpty(locKey)) {
            return null
        }
        val identifier = resources.getIdentifier(locKey, "string", packageName)
        // getIdentifier returns 0 when no resource has that name, so an unknown name falls back to
        // null.
        if (identifier == 0) {
            Log.w("NotificationParams",
                stripGcmPrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used.")
            return null
        }
        val array = getJSONArray(key + "_loc_args")
        val args: Array<String>? = if (array == null) {
            null
        } else {
            // optString turns each element into text, so a numeric arg such as 5 is passed on as
            // "5".
            Array(array.length()) { index -> array.optString(index) }
        }
        if (args == null) {
            return resources.getString(identifier)
        }
        try {
            // A format string with more placeholders than supplied args throws
            // MissingFormatArgumentException. Extra args are ignored by the formatter.
            return resources.getString(identifier, *args)
        } catch (e: MissingFormatArgumentException) {
            Log.w("NotificationParams",
                "Missing format argument for " + stripGcmPrefix(key) + ": " + Arrays.toString(args) + " Default value will be used.",
                e)
            return null
        }
    }

    // Records the value only while enabled is true. A false call is ignored rather than removing
    // an earlier entry, and repeated values are appended again.
    fun onValueChanged(value: Int, enabled: Boolean) {
        val list = payload as IntList
        if (enabled) {
            list.add(value)
        }
    }

    @Throws(IOException::class)
    fun parseAnimation(context: Context, url: String, stream: InputStream, contentType: String?, cacheKey: String?): CompositionResult {
        val cache = payload as AnimationCache
        var type = contentType
        if (type == null) type = "application/json"
        val fileType: AnimationFileType
        val result: CompositionResult
        if (!type.contains("application/zip") && !type.contains("application/x-zip") && !type.contains("application/x-zip-compressed") && !url.split("?")[0].endsWith(".lottie")) {
            if (!type.contains("application/gzip") && !type.contains("application/x-gzip") && !url.split("?")[0].endsWith(".tgs")) {
                AnimationLog.debug()
                fileType = AnimationFileType.JSON
                if (cacheKey != null) {
                    // With a cache key, the body is first written to a temporary cache file and
                    // parsed from that file, with url passed to the parser. Without one, the
                    // stream is parsed directly and null is passed.
                    val file = cache.writeTempCacheFile(url, stream, fileType)
                    result = CompositionFactory.fromJsonStream(FileInputStream(file.absolutePath), url)
                } else result = CompositionFactory.fromJsonStream(stream, null)
            } else {
                AnimationLog.debug()
                fileType = AnimationFileType.GZIP
                if (cacheKey != null) {
                    val file = cache.writeTempCacheFile(url, stream, fileType)
                    // The file is unwrapped only while reading, so the cached copy keeps the
                    // compressed bytes as received.
                    result = CompositionFactory.fromJsonStream(GZIPInputStream(FileInputStream(file)), url)
                } else result = CompositionFactory.fromJsonStream(GZIPInputStream(stream), null)
            }
        } else {
            AnimationLog.debug()
            fileType = AnimationFileType.ZIP
            if (cacheKey != null) {
                val file = cache.writeTempCacheFile(url, stream, fileType)
                result = CompositionFactory.fromZipStream(context, ZipInputStream(FileInputStream(file)), url)
            } else result = CompositionFactory.fromZipStream(context, ZipInputStream(stream), null)
        }
        // Only a successful parse promotes the temp file; the final name is the temp path with
        // .temp removed. A failed rename is logged, and the parsed result is still returned.
        if (cacheKey != null && result.value != null) {
            val tempName = AnimationCache.filenameForUrl(url, fileType, true)
            val tempFile = File(cache.parentDir(), tempName)
            val finalFile = File(tempFile.absolutePath.replace(".temp", ""))
            val renamed = tempFile.renameTo(finalFile)
            finalFile.toString()
            AnimationLog.debug()
            if (!renamed) AnimationLog.warning("Unable to rename cache file " + tempFile.absolutePath + " to " + finalFile.absolutePath + ".")
        }
        return result
    }

    // Builds a new ContextFactory on every call, from the module's context and fresh wall-clock
    // and uptime sources; nothing is cached between calls.
    override fun get(): Any {
        val context = (payload as ContextModule).context as Context
        val wallTime = WallTimeSource(12)
        val uptime = UptimeSource(11)
        return ContextFactory(context, wallTime, uptime)
    }

    // Wraps the TaskCompletionSource in a TaskResultCallback and hands it, with the stored
    // CredentialOptions, to zzc on the client's service, so the task finishes through that
    // callback. A client or result of another type throws ClassCastException.
    override fun accept(client: Any?, result: Any?) {
        val options = payload as CredentialOptions
        val source = result as TaskCompletionSource<*>
        val callback = TaskResultCallback(source)
        ((client as zzp).service as zzs).zzc(callback, options)
    }

    // Adjusts insets for the action mode bar. While the bar's view is shown, its margins follow
    // the system window insets, and a status guard view is created or resized to cover the top
    // margin. The top inset handed on becomes 0 when a guard exists outside overlay action mode.
    // Example: with a computed top of 63 px and non-overlay mode, topMargin becomes 63 and the
    // view receives insets with top 0.
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        var result = insets
        val impl = insets.impl
        val originalTop = impl.getSystemWindowInsets().top
        val delegate = payload as CompatDelegate
        val context = delegate.context
        var newTop = impl.getSystemWindowInsets().top
        val actionModeView = delegate.actionModeView
        val showStatusGuard: Boolean
        if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = delegate.actionModeView.layoutParams as ViewGroup.MarginLayoutParams
            val layoutChanged: Boolean
            if (delegate.actionModeView.isShown) {
                // The two Rects are allocated once and kept on the delegate for reuse across inset
                // passes.
                if (delegate.tempRect1 == null) {
                    delegate.tempRect1 = Rect()
                    delegate.tempRect2 = Rect()
                }
                val insetsRect = delegate.tempRect1
                val localRect = delegate.tempRect2
                insetsRect.set(impl.getSystemWindowInsets().left, impl.getSystemWindowInsets().top,
                    impl.getSystemWindowInsets().right, impl.getSystemWindowInsets().bottom)
                val subDecor = delegate.subDecor
                // computeFitSystemWindows is reached reflectively. If the method is absent or the
                // call throws, insetsRect keeps the raw system window values.
                val method = ViewUtils.computeFitSystemWindowsMethod
                if (method != null) {
                    try {
                        method.invoke(subDecor, insetsRect, localRect)
                    } catch (e: Exception) {
                        Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                    }
                }
                val top = insetsRect.top
                val left = insetsRect.left
                val right = insetsRect.right
                val rootView = delegate.subDecor
                @Suppress("UNUSED_VARIABLE") val viewStates = ViewCompat.viewStateMap
                val rootInsets = RootWindowInsets.get(rootView)
                // Side insets of the root decor, or 0 when it has no insets yet, become the
                // guard's left and right margins.
                val rootLeft = if (rootInsets == null) 0 else rootInsets.impl.getSystemWindowInsets().left
                val rootRight = if (rootInsets == null) 0 else rootInsets.impl.getSystemWindowInsets().right
                // Margins are written only when one differs. layoutChanged records this so
                // setLayoutParams, which requests a new layout, runs only when needed.
                if (layoutParams.topMargin == top && layoutParams.leftMargin == left
                    && layoutParams.rightMargin == right) {
                    layoutChanged = false
                } else {
                    layoutParams.topMargin = top
                    layoutParams.leftMargin = left
                    layoutParams.rightMargin = right
                    layoutChanged = true
                }
                // The guard is created once, when a positive top first appears, starting with
                // visibility 8 and a height equal to the top margin. Later passes only resize it
                // when its height or side margins have drifted.
                if (top > 0 && delegate.statusGuard == null) {
                    val newGuard = View(context)
                    delegate.statusGuard = newGuard
                    newGuard.visibility = 8
                    val params = FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51)
                    params.leftMargin = rootLeft
                    params.rightMargin = rootRight
                    delegate.subDecor.addView(delegate.statusGuard, -1, params)
                } else {
                    val existingGuard = delegate.statusGuard
                    if (existingGuard != null) {
                        val guardParams = existingGuard.layoutParams as ViewGroup.MarginLayoutParams
                        val height = guardParams.height
                        val topMargin = layoutParams.topMargin
                        if (height != topMargin || guardParams.leftMargin != rootLeft || guardParams.rightMargin != rootRight) {
                            guardParams.height = topMargin
                            guardParams.leftMargin = rootLeft
                            guardParams.rightMargin = rootRight
                            delegate.statusGuard.layoutParams = guardParams
                        }
                    }
                }
                val currentGuard = delegate.statusGuard
                showStatusGuard = currentGuard != null
                // The color is refreshed only for a guard whose visibility is not 0. It picks one
                // of two colors from a bit in the window's system UI visibility.
                if (currentGuard != null && currentGuard.visibility != 0) {
                    val guardView = delegate.statusGuard
                    guardView.setBackgroundColor(if ((guardView.windowSystemUiVisibility and 0x2000) != 0)
                        ContextColors.getColor(context, 2131034118) else ContextColors.getColor(context, 2131034117))
                }
                // Dropping the top inset here keeps content from being padded again under the
                // guard. In overlay mode the top is passed through unchanged.
                if (!delegate.overlayActionMode && showStatusGuard) {
                    newTop = 0
                }
            } else if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0
                showStatusGuard = false
                layoutChanged = true
            } else {
                showStatusGuard = false
                layoutChanged = false
            }
            if (layoutChanged) {
                delegate.actionModeView.layoutParams = layoutParams
            }
        } else {
            showStatusGuard = false
        }
        val statusGuard = delegate.statusGuard
        if (statusGuard != null) {
            // Visibility is set on every pass, so a guard from an earlier pass is hidden once the
            // action mode view is gone or not shown.
            statusGuard.visibility = if (showStatusGuard) 0 else 8
        }
        // New insets are built only when the top changed, using the builder that matches the SDK
        // level. Left, right and bottom are copied unchanged.
        if (originalTop != newTop) {
            val left = impl.getSystemWindowInsets().left
            val right = impl.getSystemWindowInsets().right
            val bottom = impl.getSystemWindowInsets().bottom
            val sdk = Build.VERSION.SDK_INT
            val builder: WindowInsetsBuilder = if (sdk >= 30) {
                Api30WindowInsetsBuilder(insets)
            } else if (sdk >= 29) {
                Api29WindowInsetsBuilder(insets)
            } else {
                LegacyWindowInsetsBuilder(insets)
            }
            builder.setSystemWindowInsets(InsetValues.of(left, newTop, right, bottom))
            result = builder.build()
        }
        @Suppress("UNUSED_VARIABLE") val viewStates = ViewCompat.viewStateMap
        // The result is then run through the view's own inset handling. If that returns a
        // different object, it replaces the result; otherwise the compat object is kept.
        val platformInsets = result.toWindowInsets()
        if (platformInsets != null) {
            val applied = ViewInsetsDispatch.applyInsets(view, platformInsets)
            if (applied != platformInsets) {
                result = WindowInsetsCompat.toWindowInsetsCompat(applied, view)
            }
        }
        return result
    }

    // Feeds the key bytes, then the value as 8 big-endian bytes, into the digest. Example: value 1
    // adds 00 00 00 00 00 00 00 01. value must be a Long, and payload must be the 8-byte buffer
    // from kind 12.
    override fun update(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {
        val timestamp = value as Long
        digest.update(keyBytes)
        // Every call on this holder shares the same buffer, so the rewind, write and array read
        // all happen under its lock. Without the rewind, a second putLong would overflow the
        // 8-byte buffer.
        synchronized(payload as ByteBuffer) {
            (payload as ByteBuffer as Buffer).position(0)
            digest.update((payload as ByteBuffer).putLong(timestamp).array())
        }
    }

    // Schedules a stats job with no delay for each packet that arrives while the network is
    // available. A channel 0 PING packet passes 2 as the last StatsJob argument; any other packet,
    // or null, passes 1. Without a network, nothing is scheduled.
    override fun onPacket(packet: PushPacket?) {
        val service = payload as XMPushService
        if (packet != null) {
            val header = packet.header
            // The early return in this branch keeps a ping from also scheduling the second job
            // below.
            if (header.channelId == 0 && "PING" == header.command) {
                if (!NetworkState.isAvailable(service)) {
                    return
                }
                val now = System.currentTimeMillis()
                val active = DeviceStatus.isActive(service)
                JobRunner.getInstance(service).schedule(StatsJob(service, now, active, 2), 0)
                return
            }
        }
        if (NetworkState.isAvailable(service)) {
            val now = System.currentTimeMillis()
            val active = DeviceStatus.isActive(service)
            JobRunner.getInstance(service).schedule(StatsJob(service, now, active, 1), 0)
        }
    }

    // These getters read straight from the ContentInfo stored by the kind 7 constructor;
    // ContentInfo is a platform class from API 31.
    override fun getFlags(): Int {
        return (payload as ContentInfo).flags
    }

    override fun getClip(): ClipData {
        return (payload as ContentInfo).clip
    }

    override fun getWrapped(): ContentInfo {
        return payload as ContentInfo
    }

    override fun getSource(): Int {
        return (payload as ContentInfo).source
    }

    // A selected item goes first to the toolbar's menu host. If the host does not take it, it goes
    // to the toolbar's click listener, whose target's window callback receives it with feature id
    // 0. Returns false when the menu view has no item click listener or no handler takes the item.
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        val listener = AppcompatMenuFields.itemClickListener(payload as ActionMenuView)
        if (listener != null) {
            val toolbar = (listener as ToolbarMenuListener).toolbar as Toolbar
            val handled: Boolean
            if (AppcompatMenuFields.menuHostSelected(toolbar, item)) {
                handled = true
            } else {
                val clickListener = AppcompatMenuFields.toolbarClickListener(toolbar)
                handled = if (clickListener != null) {
                    ((clickListener as MenuClickBridge).target as ToolbarBar).windowCallback.onMenuItemSelected(0, item)
                } else {
                    false
                }
            }
            if (handled) {
                return true
            }
        }
        return false
    }

    override fun onMenuModeChange(menu: MenuModel) {
        // Mode changes go to the menu builder callback set on the menu view, if there is one;
        // otherwise the change is dropped.
        val callback = AppcompatMenuFields.builderCallback(payload as ActionMenuView)
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    // A failed timing load is reported through the source's event dispatcher, passed to
    // onUtcTimingError, and never retried: NO_RETRY is returned whatever errorCount is.
    override fun onLoadError(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, errorCount: Int): LoadErrorAction {
        val parsingLoadable = loadable as ParsingLoadable
        val source = payload as DashSource
        val dispatcher: EventDispatcher = source.eventDispatcher
        @Suppress("UNUSED_VARIABLE") val idCounter = LoadEventInfo.idSource
        @Suppress("UNUSED_VARIABLE") val taskId = parsingLoadable.taskId
        @Suppress("UNUSED_VARIABLE") val uri = parsingLoadable.dataSource.lastUri
        dispatcher.loadError(LoadEventInfo(loadDurationMs), parsingLoadable.type, error, true)
        source.onUtcTimingError(error)
        return LoadRetry.NO_RETRY
    }

    override fun onManifestLoaded(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val parsingLoadable = loadable as ParsingLoadable
        val source = payload as DashSource
        @Suppress("UNUSED_VARIABLE") val idCounter = LoadEventInfo.idSource
        @Suppress("UNUSED_VARIABLE") val taskId = parsingLoadable.taskId
        @Suppress("UNUSED_VARIABLE") val uri = parsingLoadable.dataSource.lastUri
        val info = LoadEventInfo(loadDurationMs)
        source.eventDispatcher.loadCompleted(info, parsingLoadable.type)
        // The offset is the loaded Long minus the local elapsed realtime at completion. Example: a
        // result of 10000 at elapsedRealtimeMs 4000 stores 6000. It is set before processManifest
        // so that processing sees it.
        source.elapsedRealtimeOffsetMs = (parsingLoadable.result as Long) - elapsedRealtimeMs
        source.processManifest(true)
    }

    // Cancellation is forwarded with the load duration; the released flag is not passed on.
    override fun onLoadCanceled(loadable: Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        val parsingLoadable = loadable as ParsingLoadable
        (payload as DashSource).onManifestLoadCanceled(parsingLoadable, loadDurationMs)
    }

    // Delegates to the wrapped flow through an adapter. COROUTINE_SUSPENDED is passed back so the
    // caller suspends, and any other completion is reported as Unit.
    override fun collect(collector: FlowSink, continuation: ContinuationHandle): Any? {
        val outcome = (payload as ValueFlow).collect(CollectorAdapter(collector, 0), continuation)
        if (outcome === COROUTINE_SUSPENDED) {
            return outcome
        }
        return Unit
    }

    // For a decoded bitmap, progress is set to 50 and a raw-image sRGB format sized to the bitmap
    // is built. With HDR retained, platform version 34 or later and a gainmap present, the output
    // format switches to image/jpeg_r. The version check comes first, so hasGainmap, an API 34
    // method, is never reached on older versions. The listener receives the base format before the
    // task carrying the output format is queued. A RuntimeException from either step is reported
    // with code 1000.
    override fun onSuccess(result: Any?) {
        val bitmap = result as Bitmap
        (payload as BitmapAssetLoader).progress = 50
        val builder = FormatBuilder()
        builder.height = bitmap.height
        builder.width = bitmap.width
        builder.sampleMimeType = MimeTypeUtil.normalize("image/raw")
        builder.colorInfo = ColorInfo.srgbFull
        val format = TrackFormat(builder)
        val outputFormat: TrackFormat
        if ((payload as BitmapAssetLoader).retainHdr && PlatformUtil.VERSION >= 34 && bitmap.hasGainmap()) {
            val hdrBuilder = format.buildUpon()
            hdrBuilder.sampleMimeType = MimeTypeUtil.normalize("image/jpeg_r")
            outputFormat = TrackFormat(hdrBuilder)
        } else {
            outputFormat = format
        }
        try {
            (payload as BitmapAssetLoader).listener.onTrackAdded(2, format)
            (payload as BitmapAssetLoader).executor.submit(TaskRunnable(this, bitmap, outputFormat, 4))
        } catch (e: RuntimeException) {
            (payload as BitmapAssetLoader).listener.onError(ExportException("Asset loader error", e, 1000))
        }
    }

    // Sends the verification result back as a map: code as a string, and status and message as
    // given.
    override fun onVerificationFinished(result: AdjustPurchaseVerificationResult) {
        val map = HashMap<String, Any?>()
        map["code"] = result.code.toString()
        map["verificationStatus"] = result.verificationStatus
        map["message"] = result.message
        (payload as ChannelResult).success(map)
    }

    // Delays are in milliseconds on the kind 23 scheduler.
    override fun schedule(runnable: Runnable, delayMillis: Long): Future<*> {
        return (payload as ScheduledExecutorService).schedule(runnable, delayMillis, TimeUnit.MILLISECONDS)
    }

    override fun submit(runnable: Runnable): Future<*> {
        return (payload as ScheduledExecutorService).submit(runnable)
    }

    override fun onFinished() {
        (payload as PayTask).dismissLoading()
    }

    // Shuts the scheduler down at most once; a repeat call returns early. Queued tasks get
    // timeoutMillis to finish before shutdownNow cancels the rest. An interrupt during the wait
    // also forces shutdown and restores the thread's interrupt flag so callers can still see it.
    override fun e(timeoutMillis: Long) {
        val executor = payload as ScheduledExecutorService
        synchronized(executor) {
            if (executor.isShutdown) return
            executor.shutdown()
            try {
                if (!executor.awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS)) executor.shutdownNow()
            } catch (_: InterruptedException) {
                executor.shutdownNow()
                Thread.currentThread().interrupt()
            }
        }
    }

    // Reads the shutdown state under the same lock as e, so it waits while e is still draining the
    // scheduler.
    override fun isClosed(): Boolean {
        val executor = payload as ScheduledExecutorService
        synchronized(executor) { return executor.isShutdown }
    }

    // Kind 8 holders hold a Context and build a loader from it; any other kind gets the Uri-based
    // loader. Both loaders receive this holder.
    override fun createFactory(factory: MultiModelLoaderFactory): ModelLoader {
        return when (kind) {
            8 -> ContextModelLoader(payload as Context, this)
            else -> UriModelLoader(this)
        }
    }

    // The fetcher is bound to the stored ContentResolver, so payload must be one.
    override fun openContentStream(uri: Uri): DataFetcher<*> {
        return StreamLocalUriFetcher(payload as ContentResolver, uri)
    }

    // Kind 7 prints the wrapped ContentInfo inside a ContentInfoCompat{} label; other kinds use
    // the default Object form.
    override fun toString(): String {
        return when (kind) {
            7 -> "ContentInfoCompat{" + (payload as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    companion object {

        @JvmStatic
        fun isNotificationEvent(bundle: Bundle): Boolean {
            // A bundle counts as a notification event when the e flag is "1" under either the
            // short gcm.n.e key or the long gcm.notification.e key.
            return "1" == bundle.getString("gcm.n.e") ||
                    "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun stripGcmPrefix(key: String): String {
            // Drops the six-character gcm.n. prefix for log messages. Example: gcm.n.title becomes
            // title, and keys with any other prefix are returned unchanged.
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }

        @JvmStatic
        fun createCameraParams(factory: ControlFactory, properties: CameraProperties, activity: Activity?, messenger: CameraMessenger?, resolutionPreset: Int): ConnectionHolder {
            // Kind 3 falls through to the HashMap branch of the int constructor, giving the map
            // that the setting getters read.
            val holder = ConnectionHolder(3)
            @Suppress("UNCHECKED_CAST")
            val map = holder.payload as MutableMap<String, Any>

            // Camera Settings
            val autoFocusSetting = AutoFocusControl(properties, false)
            map["AUTO_FOCUS"] = autoFocusSetting

            val exposureLockSetting = ExposureLockControl(properties)
            exposureLockSetting.exposureMode = 1
            map["EXPOSURE_LOCK"] = exposureLockSetting

            val exposureOffsetSetting = ExposureOffsetControl(properties)
            exposureOffsetSetting.exposureOffset = 0.0
            map["EXPOSURE_OFFSET"] = exposureOffsetSetting

            // A single SensorOrientationControl is created before the exposure point and focus
            // point controls and passed to both, so they share its state.
            val sensorOrientationSetting = SensorOrientationControl(properties, activity, messenger)
            map["SENSOR_ORIENTATION"] = sensorOrientationSetting

            map["EXPOSURE_POINT"] = ExposurePointControl(properties, sensorOrientationSetting)

            val flashSetting = FlashControl(properties)
            flashSetting.flashMode = 2
            map["FLASH"] = flashSetting

            map["FOCUS_POINT"] = FocusPointControl(properties, sensorOrientationSetting)
            map["FPS_RANGE"] = FpsRangeControl(properties)
            map["NOISE_REDUCTION"] = NoiseReductionControl(properties)

            // Camera Resolution setting
            val cameraName = properties.cameraName as String?

            // Get default resolution lookup for Camcorder profiles
            val lookup = ResolutionControl(properties)
            // A non-numeric camera name sets cameraId to -1, and a negative id stops early; in
            // both cases no sizes are set. The capture size prefers the first encoder video
            // profile on SDK 31 and later and falls back to the camcorder profile.
            run parse@{
                val cameraId = try {
                    Integer.parseInt(cameraName, 10)
                } catch (e: NumberFormatException) {
                    lookup.cameraId = -1
                    return@parse
                }
                lookup.cameraId = cameraId
                if (cameraId < 0) return@parse

                var preset = resolutionPreset
                var captureSize: Size? = null
                // On SDK 31 and later, the legacy profile is cleared and the encoder profiles are
                // kept. On older SDKs, or when there is no first video profile, the legacy path
                // below sets the fields the other way round.
                if (SdkVersion.current >= 31) {
                    lookup.legacyProfile = null
                    val profiles = ResolutionControl.encoderProfilesFor(cameraId, preset)
                    lookup.encoderProfiles = profiles
                    val videoProfile = profiles.videoProfiles[0]
                    if (videoProfile != null) {
                        captureSize = Size(videoProfile.width, videoProfile.height)
                    }
                }
                if (captureSize == null) {
                    lookup.encoderProfiles = null
                    val legacyProfile = ResolutionControl.camcorderProfileFor(cameraId, preset)
                    lookup.legacyProfile = legacyProfile
                    captureSize = Size(legacyProfile.videoFrameWidth, legacyProfile.videoFrameHeight)
                }
                lookup.captureSize = captureSize

                // Only the preview lookup is capped: when the preset's ordinal exceeds 2, preview
                // sizes come from preset 3, while the capture size keeps the requested preset.
                if (EnumOrdinals.ordinal(preset) > 2) {
                    preset = 3
                }
                val previewProfile = if (SdkVersion.current >= 31) {
                    ResolutionControl.encoderProfilesFor(cameraId, preset).videoProfiles[0]
                } else {
                    null
                }
                val previewSize: Size
                if (previewProfile != null) {
                    previewSize = Size(previewProfile.width, previewProfile.height)
                } else {
                    val legacyPreview = ResolutionControl.camcorderProfileFor(cameraId, preset)
                    previewSize = Size(legacyPreview.videoFrameWidth, legacyPreview.videoFrameHeight)
                }
                lookup.previewSize = previewSize
            }

            // RESOLUTION and ZOOM_LEVEL are stored even when the resolution parse stopped early.
            map["RESOLUTION"] = lookup
            map["ZOOM_LEVEL"] = ZoomLevelControl(properties)

            return holder
        }

    }

}
