/*
 * Bundles many unrelated helpers into one class, each picked by a constructor that sets kind and
 * fills the shared slots index, target and data with state of its own types. These include a
 * device id lookup with a process-wide instance, tagged lifecycle callbacks, a transport-stream
 * seeker, a flat key/value builder, an RTSP request sender, image tinting, camera image plane
 * export, a handler thread and permission results. Each method casts target and data to the types
 * its own constructor stored, so calling it on a holder built for another role fails with a
 * ClassCastException. Some roles need a call order: onCreate before addCallback posts, start
 * before post, sendRequest before retryLastRequest, and put or putAll before throwOrBuild.
 */
package app.device

import app.util.DeviceUtils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.content.res.TypedArray
import android.media.Image
import android.media.ImageReader
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import androidx.appcompat.R.styleable
import base.Matchers
import base.SplitIterator
import callbacks.HolderCallback
import collect.ArrayFrozenMap
import collect.Capacity
import collect.CollectChecks
import collect.DuplicateKeys
import collect.FrozenMap
import com.google.android.gms.common.api.internal.LifecycleCallback
import com.xiaomi.push.service.J0_2
import common.Messages
import core.PermissionChecker
import defaults.DefaultValues
import errors.SessionError
import events.EventListener
import extractor.InputSource
import extractor.SeekResult
import extractor.SeekerSource
import fallback.EmptyIdProvider
import frames.FrameWriter
import imagecompat.ImageViewTint
import installations.TokenResult
import java.nio.ByteBuffer
import java.util.Collections
import log.Logger
import logging.file.FileLogger
import maps.CompactMap
import media.ParserException
import mediautil.ByteReader
import mediautil.CommonUtil
import mediautil.Preconditions
import mediautil.TimestampConverter
import app.push.client.PushClientManager
import org.json.JSONObject
import parsing.Separator
import pay.BizContext
import paytools.SignUtils
import permissions.Lifecycle
import playback.PlaybackSource
import plugin.PermissionHandler
import app.bridge3.EventRelay
import resources.ResourceLoader
import results.ResultCallback
import rtsp.RtspMessages
import rtsp.RtspRequest
import rtsp.RtspSession
import split.SplitStrategy
import strings.Strings
import app.dispatch2.TaskRunner
import timing.Debouncer
import tint.TintSpec
import values.ValueSource
import viewcompat.ViewAttributes
import widget.DrawableHelper
import widget.DrawableTinter
import worker.PostTarget
import worker.QueuedTask

class MultiHolder : IdProvider, SeekerSource, PostTarget, Lifecycle {
    /**
     * Role tag set once per constructor; toString branches on it (1 and 14), and the other methods
     * do not read it.
     */
    @JvmField
    val kind: Int
    /**
     * Meaning depends on the role: entry count for the key/value builder, CSeq counter for RTSP,
     * SparseArray cursor, PID, view id, request code or id provider type.
     */
    @JvmField
    var index = 0
    @JvmField
    var target: Any? = null
    @JvmField
    var data: Any? = null

    /**
     * marker is never read; it only gives this constructor a signature distinct from the others.
     */
    constructor(marker: Byte, kind: Int) {
        this.kind = kind
    }

    constructor(target: Any?, index: Int, kind: Int, data: Any?) {
        this.kind = kind
        this.index = index
        this.target = target
        this.data = data
    }

    /**
     * Same slots as the four-argument constructor above, but the argument order differs:
     * stateFlags becomes kind and flags becomes index.
     */
    constructor(key: Any?, flags: Int, value: String?, stateFlags: Int) {
        kind = stateFlags
        target = key
        index = flags
        data = value
    }

    /** Holder for tagged lifecycle callbacks. */
    constructor() {
        // index starts at 0 and onCreate sets it to 1; addCallback uses that to decide whether to
        // post the new callback.
        kind = 15
        target = Collections.synchronizedMap(CompactMap<String, LifecycleCallback>(0, 0))
        index = 0
    }

    /** Picks the first vendor id provider available on this device. */
    constructor(context: Context) {
        // Vendor checks run in a fixed order and the first match wins; every probe swallows its
        // exceptions, so a missing package falls through to the next check and finally to
        // EmptyIdProvider.
        kind = 0
        data = context.applicationContext
        val provider: Any = run {
            if (DeviceUtils.isMiui()) {
                // providerType is written to shared IdManagerState before returning, and is copied
                // into index at the end of this constructor; gatherDetails later reports it as
                // oaid_type.
                IdManagerState.providerType = 1
                val pcm = PushClientManager()
                pcm.quaternary = null
                pcm.primary = context
                // If class loading or reflection fails, the error is logged and the
                // PushClientManager is still returned, with its later fields left null.
                try {
                    val loaded = MiuiRom.loadClass2(context, "com.android.id.impl.IdProviderImpl")
                    pcm.secondary = loaded
                    pcm.tertiary = loaded!!.newInstance()
                    pcm.quaternary = (pcm.secondary as Class<*>).getMethod("getOAID", Context::class.java)
                } catch (e: Exception) {
                    Logger.error("miui load class error", e)
                }
                return@run pcm
            }
            // Huawei
            var useHuawei = false
            try {
                val packageInfo = context.packageManager.getPackageInfo("com.huawei.hwid", 128)
                // Only a package whose applicationInfo has flag bit 1 set is used; the version
                // check only updates VendorIdProvider.huaweiSupported and does not decide the
                // choice.
                val systemApp = (packageInfo.applicationInfo!!.flags and 1) != 0
                VendorIdProvider.huaweiSupported = packageInfo.versionCode >= 20602000
                useHuawei = systemApp
            } catch (e: Exception) {
            }
            if (useHuawei) {
                IdManagerState.providerType = 2
                return@run VendorIdProvider(0, context)
            }
            // OPPO
            var useOppo = false
            try {
                val packageInfo: PackageInfo? = context.packageManager.getPackageInfo("com.heytap.openid", 128)
                if (packageInfo != null) {
                    // longVersionCode exists only from API 28, so older devices widen the int
                    // versionCode instead.
                    val versionCode: Long = if (Build.VERSION.SDK_INT >= 28) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
                    val systemApp = (packageInfo.applicationInfo!!.flags and 1) != 0
                    VendorIdProvider.oppoSupported = versionCode >= 1L
                    useOppo = systemApp
                }
            } catch (e: Exception) {
            }
            if (useOppo) {
                IdManagerState.providerType = 4
                return@run VendorIdProvider(1, context)
            }
            // vivo
            val vivoBase = VivoIdProvider.OAID_URI
            var useVivo = false
            try {
                val authority = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/").authority
                val info: ProviderInfo? = context.packageManager.resolveContentProvider(authority!!, 128)
                if (info != null && (info.applicationInfo.flags and 1) != 0) {
                    useVivo = true
                }
            } catch (e: Exception) {
            }
            if (useVivo) {
                IdManagerState.providerType = 5
                val vi = VivoIdProvider()
                vi.context = context
                return@run vi
            }
            // MSA
            var useMsa = false
            try {
                val jLibrary = MiuiRom.loadClass2(context, "com.bun.miitmdid.core.JLibrary")
                if (jLibrary != null) {
                    // The flag is set before InitEntry is invoked, so a failing init is tried once
                    // per process; the provider is still chosen whenever the class loads.
                    if (!MsaLoader.initialized) {
                        try {
                            MsaLoader.initialized = true
                            jLibrary.getDeclaredMethod("InitEntry", Context::class.java).invoke(jLibrary, context)
                        } catch (t: Throwable) {
                            Logger.debug("mdid:load lib error $t")
                        }
                    }
                    useMsa = true
                }
            } catch (t: Throwable) {
                Logger.debug("mdid:check error $t")
            }
            if (useMsa) {
                IdManagerState.providerType = 3
                return@run MessengerClient(context)
            }
            // Reached only when no earlier check matched; type 0 goes with EmptyIdProvider.
            IdManagerState.providerType = 0
            EmptyIdProvider(3)
        }
        target = provider
        index = IdManagerState.providerType
        Logger.debug("create id manager is: $index")
    }

    constructor(limit: Int, separator: Separator, strategy: SplitStrategy) {
        // index holds the limit and data the strategy; the strategy gets this holder as owner, and
        // splitToList hands this holder to SplitIterator.
        kind = 3
        target = separator
        this.index = limit
        data = strategy
        strategy.owner = this
    }

    constructor(imageView: ImageView) {
        kind = 18
        index = 0
        target = imageView
    }

    constructor(editableState: ValueSource) {
        kind = 12
        // Cursor for getValueAt; -1 means no lookup has run yet.
        target = SparseArray<Any>()
        data = editableState
        index = -1
    }

    constructor(size: Int, kind: Int) {
        this.kind = kind
        when (kind) {
            17 -> {
                // Two array slots per entry, keys at even positions and values at odd ones; index
                // counts entries, not slots.
                target = arrayOfNulls<Any?>(size * 2)
                index = 0
            }
            else -> {
                // For every kind other than 17, target stays null and size is stored only in
                // index.
                index = size
            }
        }
    }

    /** Image reader whose format 17 (NV21) is read as 35 (YUV_420_888). */
    constructor(width: Int, height: Int, format: Int) {
        kind = 11
        index = format
        // maxImages is 1, so only one image can be acquired from the reader at a time.
        target = ImageReader.newInstance(width, height, if (format == 17) 0x23 else format, 1)
        data = J0_2(7)
    }

    constructor(pcrPid: Int, converter: TimestampConverter) {
        kind = 5
        // Passed on each packet in getTimeout as the PID whose PCR is read.
        index = pcrPid
        target = converter
        data = ByteReader()
    }

    constructor(source: PlaybackSource) {
        kind = 4
        data = DefaultValues.DEFAULT
        target = source
        index = 1
    }

    constructor(strategy: SplitStrategy) {
        kind = 16
        data = strategy
        target = Matchers.NONE
        // With Int.MAX_VALUE as the limit, splitting is effectively unbounded unless the strategy
        // applies its own limit.
        index = Int.MAX_VALUE
    }

    constructor(callback: ResultCallback, handler: PermissionHandler, requestCode: Int, flag: Boolean) {
        kind = 13
        target = callback
        data = handler
        // flag is not stored; only the callback, handler and request code are kept for the
        // permission methods.
        index = requestCode
    }

    constructor(session: RtspSession) {
        kind = 9
        data = session
    }

    constructor(listener: EventListener) {
        kind = 7
        // Events reach the debouncer through a callback bound to this holder and fire after a 150
        // ms quiet period.
        data = Debouncer.create(150, HolderCallback(this, 4))
        target = listener
    }

    companion object {
        @Volatile
        @JvmField
        var instance: MultiHolder? = null

        @JvmStatic
        fun getInstance(context: Context): MultiHolder? {
            // Double-checked locking: the volatile field lets later calls skip the lock, and the
            // second check inside the lock stops two racing threads from each building a holder.
            // The application context is used so that no Activity is kept alive.
            if (instance == null) {
                synchronized(MultiHolder::class.java) {
                    if (instance == null) {
                        instance = MultiHolder(context.applicationContext)
                    }
                }
            }
            return instance
        }

        @JvmStatic
        fun fromJson(json: String?): MultiHolder {
            // Kind 1 is the role that toString prints as notification data, and index starts at 0
            // as the default notify id.
            val result = MultiHolder(0.toByte(), 1)
            result.index = 0
            try {
                // An empty or null string returns the holder untouched; malformed JSON is logged
                // and whatever fields were already set are kept.
                if (TextUtils.isEmpty(json)) {
                    return result
                }
                val extra = JSONObject(json).getJSONObject("data").getJSONObject("extra")
                // "se" is required, and getString throws if it is absent; the "no" block is
                // optional, and optInt/optString fall back to 0 and an empty string.
                result.data = extra.getString("se")
                if (extra.has("no")) {
                    val notify = extra.getJSONObject("no")
                    result.index = notify.optInt("ni")
                    result.target = notify.optString("nk")
                }
            } catch (e: Exception) {
                FileLogger.logError("NotificationCoreData", "create error " + e.message)
            }
            FileLogger.logInfo("NotificationCoreData", "current notify option is $result")
            return result
        }

        @JvmStatic
        fun planesToByteMaps(image: Image): ArrayList<HashMap<String, Any>> {
            val planes = image.planes
            val planeInfos = ArrayList<HashMap<String, Any>>()
            for (plane in planes) {
                // buffer.get reads from the buffer's current position and advances it, so a second
                // call on the same image returns empty byte arrays.
                val buffer = plane.buffer
                val remaining = buffer.remaining()
                val bytes = ByteArray(remaining)
                buffer.get(bytes, 0, remaining)
                planeInfos.add(hashMapOf("bytesPerRow" to plane.rowStride, "bytesPerPixel" to plane.pixelStride, "bytes" to bytes))
            }
            return planeInfos
        }
    }

    fun setContentSensitivity(sensitivity: Int) {
        val viewId = index
        // Below API 35 this throws instead of returning quietly, unlike getContentSensitivity,
        // which returns 2 there.
        if (Build.VERSION.SDK_INT < 35) throw IllegalStateException("isSupported() should be called before attempting to set content sensitivity as it is not supported on this device.")
        val root = (target as Activity).findViewById<View>(viewId) ?: throw IllegalArgumentException(Messages.withId(viewId, "FlutterView with ID ", "not found"))
        // Returning early when the value is unchanged avoids an unneeded invalidate.
        if (root.getContentSensitivity() == sensitivity) return
        root.setContentSensitivity(sensitivity)
        root.invalidate()
    }

    fun splitToList(sequence: CharSequence): List<String> {
        // Every piece is collected eagerly, and the list is wrapped so callers cannot change it.
        val strategy = data as SplitStrategy
        val iterator = SplitIterator(strategy, this, sequence)
        val list = ArrayList<String>()
        while (iterator.hasNext()) {
            list.add(iterator.next() as String)
        }
        return Collections.unmodifiableList(list)
    }

    fun addCallback(tag: String, callback: LifecycleCallback) {
        val callbacks = target as MutableMap<String, LifecycleCallback>
        // Tags must be unique, so a second add under the same tag throws instead of replacing the
        // first callback.
        if (callbacks.containsKey(tag)) {
            throw IllegalArgumentException(Strings.concat("LifecycleCallback with tag ", tag, " already added to this fragment."))
        }
        callbacks[tag] = callback
        // index is above 0 only after onCreate; a callback added later has the task posted to the
        // main thread carrying it and its tag, while earlier ones wait for onCreate.
        if (index > 0) {
            Handler(Looper.getMainLooper()).post(TaskRunner(18, this, callback, tag, false))
        }
    }

    fun onCreate(savedState: Bundle?) {
        // Marks the holder as created and keeps the saved state for callbacks added later.
        index = 1
        data = savedState
        for ((key, value) in target as Map<String, LifecycleCallback>) {
            // Each callback gets only the sub-bundle stored under its own tag, or null when there
            // is no saved state, matching how onSaveInstanceState writes them.
            value.onCreate(savedState?.getBundle(key))
        }
    }

    fun onSaveInstanceState(outState: Bundle?) {
        if (outState != null) {
            // Each callback writes into a fresh bundle, which is saved under its tag so onCreate
            // can hand it back.
            for ((key, value) in target as Map<String, LifecycleCallback>) {
                val callbackState = Bundle()
                value.onSaveInstanceState(callbackState)
                outState.putBundle(key, callbackState)
            }
        }
    }

    override val isSupported: Boolean
        get() = (target as IdProvider).isSupported

    // Scans transport stream packets (sync byte 0x47) for the PCR closest to the target time.
    override fun getTimeout(source: InputSource, targetTimeUs: Long): SeekResult {
        val startPos = source.position
        // At most 112800 bytes, 600 packets of 188, are peeked from the current position without
        // consuming input. For example, 50000 bytes left gives a limit of 50000.
        val limit = minOf(112800L, source.length - startPos).toInt()
        val pcrBuffer = data as ByteReader
        pcrBuffer.reset(limit)
        source.peek(0, limit, pcrBuffer.bytes)
        val bufferLimit = pcrBuffer.end
        var lastPacketEnd = -1L
        var lastPcrPosition = -1L
        // This value marks "no PCR seen yet"; the PCR read returns the same value when a packet
        // has none.
        var lastPcrTimeUs = -9223372036854775807L
        while (pcrBuffer.bytesLeft() >= 188) {
            val dataArr = pcrBuffer.bytes
            var p0 = pcrBuffer.offset
            // Skips bytes up to the next sync byte, so the scan resynchronises after garbage; a
            // packet that would run past the peeked data ends the loop.
            while (p0 < bufferLimit && dataArr[p0] != 71.toByte()) {
                p0++
            }
            val p1 = p0 + 188
            if (p1 > bufferLimit) break
            val pcrValue = io.sentry.config.a_2.v(pcrBuffer, p0, index)
            if (pcrValue != -9223372036854775807L) {
                val pcrTimeUs = (target as TimestampConverter).toUs(pcrValue)
                // The first PCR past the target ends the scan. If no PCR came before it, code -1
                // carries that time and the start position; otherwise code 0 points at the last
                // PCR at or before the target.
                if (pcrTimeUs > targetTimeUs) {
                    if (lastPcrTimeUs == -9223372036854775807L) {
                        return SeekResult(pcrTimeUs, startPos, -1)
                    }
                    return SeekResult(-9223372036854775807L, startPos + lastPcrPosition, 0)
                }
                lastPcrTimeUs = pcrTimeUs
                // A PCR up to 100000 µs before the target is close enough. For example, with
                // target 5000000, a PCR at 4950000 gives 5050000 > 5000000, so that packet's
                // position is returned at once.
                if (100000L + lastPcrTimeUs > targetTimeUs) {
                    return SeekResult(-9223372036854775807L, startPos + p0, 0)
                }
                lastPcrPosition = p0.toLong()
            }
            pcrBuffer.moveTo(p1)
            lastPacketEnd = p1.toLong()
        }
        if (lastPcrTimeUs != -9223372036854775807L) {
            // Every PCR found was more than 100000 µs before the target, so code -2 returns the
            // latest PCR time and the position just after the last full packet.
            return SeekResult(lastPcrTimeUs, startPos + lastPacketEnd, -2)
        }
        return SeekResult.NONE
    }

    override fun quit() {
        val thread = target as HandlerThread?
        if (thread != null) {
            // target and data are cleared, so a second quit does nothing and post can no longer
            // reach the dead thread's handler.
            thread.quit()
            target = null
            data = null
        }
    }

    override fun onPermissionsResult(deniedPermissions: List<String>, grantedPermissions: List<String>, needPermissions: List<String>) {
        // The permission lists are ignored; the result comes only from the checker for the stored
        // request code. A null application fails with a NullPointerException at the !! below.
        val binding = (data as PermissionHandler).binding
        val requestCode = index
        val checker = binding.checker as PermissionChecker
        val application = binding.application as Application?
        val result = checker.check(application!!, requestCode)
        (target as ResultCallback).onResult(result.value)
    }

    override fun post(task: QueuedTask) {
        (data as Handler).post(task.runnable)
    }

    override fun onSeekFinished() {
        val pcrBuffer = data as ByteReader
        val empty = CommonUtil.EMPTY_BYTES
        // Swaps the scratch buffer for the shared empty array, so the large peek buffer is not
        // kept between seeks.
        pcrBuffer.reset(empty.size, empty)
    }

    fun writeTo(writer: FrameWriter, flag: Int): Int {
        // Headers go out before any data frames; data frames are numbered from 1, and the return
        // value is one past the last number, e.g. 3 arrays return 4.
        writer.writeHeaders(index, target as Map<String, String>)
        var frameIndex = 1
        for (array in data as ArrayList<anet.channel.bytes.ByteArray>) {
            writer.writeData(frameIndex, flag, array)
            frameIndex++
        }
        return frameIndex
    }

    fun gatherDetails(map: MutableMap<String, String?>?) {
        if (map == null) return
        if (!TextUtils.isEmpty(null)) map["udid"] = null
        // The getter returns an empty string when ids are not allowed or the provider has none,
        // and the isEmpty check then leaves "oaid" out of the map.
        val oaidValue = oaid
        if (!TextUtils.isEmpty(oaidValue)) map["oaid"] = oaidValue
        if (!TextUtils.isEmpty(null)) map["vaid"] = null
        if (!TextUtils.isEmpty(null)) map["aaid"] = null
        // Always written, even when no oaid was added; the value is the provider type chosen in
        // the context constructor.
        map["oaid_type"] = index.toString()
    }

    fun hasSignatureMismatch(context: BizContext): Boolean {
        val expected = data as String?
        val signatures = (target as PackageInfo).signatures
        // Any signature whose public key is non-null and differs from the expected one logs an
        // event and returns true at once; keys that resolve to null are skipped, and no signatures
        // at all gives false.
        if (signatures != null && signatures.isNotEmpty()) {
            for (signature in signatures) {
                val actual = SignUtils.publicKeyOf(context, signature.toByteArray())
                if (actual != null && !TextUtils.equals(actual, expected)) {
                    SignUtils.logEvent(context, "biz", "PublicKeyUnmatch", Strings.concat("Got ", actual, ", expected ", expected))
                    return true
                }
            }
        }
        return false
    }

    fun applyImageTint() {
        val imageView = target as ImageView
        val drawable = imageView.drawable
        // The drawable is fixed first, and then tinted only when a TintSpec was stored in data.
        if (drawable != null) {
            DrawableHelper.fixDrawable(drawable)
        }
        if (drawable != null) {
            val tintInfo = data as TintSpec?
            if (tintInfo != null) {
                DrawableTinter.tint(drawable, tintInfo, imageView.drawableState)
            }
        }
    }

    fun build(): TokenResult {
        if (!"".isEmpty()) {
            throw IllegalStateException("Missing required properties:" + "")
        }
        // Fields are cast straight into the result: target as the token string, data as a Long and
        // index as the int.
        return TokenResult(target as String?, data as Long?, index)
    }

    fun throwOrBuild(): FrozenMap {
        // A DuplicateKeys recorded earlier aborts the build before any map is created.
        val throwable = data as DuplicateKeys?
        if (throwable != null) {
            throw throwable.toException()
        }
        val built = ArrayFrozenMap.create(this.index, target as Array<Any?>, this)
        // data is read again after create, which receives this holder; a DuplicateKeys present
        // then is thrown instead of returning the map.
        val throwable2 = data as DuplicateKeys?
        if (throwable2 != null) {
            throw throwable2.toException()
        }
        return built
    }

    fun getValueAt(n: Int): Any? {
        // Keeps a cursor in index and walks it from the last position, so lookups with nearby n
        // take few steps. It returns the value of the greatest key not above n, or the first entry
        // when n is below every key. For example, keys 0, 10, 20 and n = 15 move the cursor to 1
        // and return the value at 10.
        val map = target as SparseArray<*>
        if (index == -1) index = 0
        while (index > 0 && n < map.keyAt(index)) index--
        while (index < map.size() - 1 && n >= map.keyAt(index + 1)) index++
        return map.valueAt(index)
    }

    fun getContentSensitivity(): Int {
        val viewId = index
        if (Build.VERSION.SDK_INT < 35) return 2
        val root = (target as Activity).findViewById<View>(viewId) ?: throw IllegalArgumentException(Messages.withId(viewId, "FlutterView with ID ", "not found"))
        return root.getContentSensitivity()
    }

    fun buildRequest2(method: Int, sessionId: String?, headers: Map<String, String>, uri: Uri): RtspRequest {
        val session = data as RtspSession
        // index is the CSeq counter: this request uses the current value and the next one gets one
        // more, so the first request built after the constructor uses 0.
        val req = EventRelay(session.userAgent, sessionId, index++)
        if (session.authInfo != null) {
            Preconditions.checkNotNull(session.userInfo)
            try {
                // If building the auth header fails, the error is reported to the session and the
                // request is still built without Authorization.
                req.addHeader("Authorization", session.authInfo!!.authorizationHeader(session.userInfo, uri, method))
            } catch (e: ParserException) {
                RtspSession.reportError(session, SessionError(e))
            }
        }
        // Caller headers are added after the generated ones.
        for ((key, value) in headers) {
            req.addHeader(key, value)
        }
        return RtspRequest(uri, method, rtsp.RtspHeaders(req), "")
    }

    fun loadFromAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        val imageView = target as ImageView
        val context = imageView.context
        val attrIds = styleable.AppCompatImageView
        val tintAttrs = TintAttributes.obtain(context, attrs, attrIds, defStyleAttr)
        val typedArray = tintAttrs.typedArray as TypedArray
        // Attribute data is saved before the try block, so it runs even if the drawable or tint
        // handling below throws.
        ViewAttributes.saveAttributeData(imageView, imageView.context, attrIds, attrs, tintAttrs.typedArray as TypedArray, defStyleAttr)
        try {
            var drawable = imageView.drawable
            if (drawable == null) {
                // A resource from attribute index 1 is loaded only when the view has no drawable
                // yet.
                val resourceId = typedArray.getResourceId(1, -1)
                if (resourceId != -1) {
                    drawable = ResourceLoader.getDrawable(imageView.context, resourceId)
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable)
                    }
                }
            }
            if (drawable != null) {
                DrawableHelper.fixDrawable(drawable)
            }
            if (typedArray.hasValue(2)) {
                ImageViewTint.setTintList(imageView, tintAttrs.getColorStateList(2))
            }
            if (typedArray.hasValue(3)) {
                ImageViewTint.setTintMode(imageView, DrawableHelper.parseTintMode(typedArray.getInt(3, -1), null))
            }
        } finally {
            // The styled attributes are recycled in finally, so they are released even if loading
            // or tinting throws.
            tintAttrs.recycle()
        }
    }

    override fun start() {
        // index is passed to HandlerThread as its thread priority.
        val thread: Thread = HandlerThread("Sqflite", index)
        target = thread
        thread.start()
        // The handler is created after start because the thread's looper exists only once the
        // thread runs; post depends on this data.
        data = Handler((target as HandlerThread).looper)
    }

    // Packs the YUV planes into a single NV21 byte array.
    fun toNv21Planes(image: Image): ArrayList<HashMap<String, Any>> {
        val list = ArrayList<HashMap<String, Any>>()
        val planes = image.planes
        val width = image.width
        val height = image.height
        // The output is a full luma plane plus half as many chroma bytes. For example, 640x480
        // gives size 307200 and an array of 307200 + 153600 = 460800 bytes.
        val size = width * height
        val bytes = ByteArray(size / 4 * 2 + size)
        val uBuffer = planes[1].buffer
        val vBuffer = planes[2].buffer
        // V is shifted one byte forward and U's limit one byte back, and the two views are
        // compared. They match only when the chroma planes overlap as one interleaved V/U buffer,
        // e.g. 153598 remaining bytes for 640x480.
        val vPosition = vBuffer.position()
        val uLimit = uBuffer.limit()
        vBuffer.position(vPosition + 1)
        uBuffer.limit(uLimit - 1)
        val remaining = vBuffer.remaining()
        val chromaSize = size * 2 / 4
        val interleaved = remaining == chromaSize - 2 && vBuffer.compareTo(uBuffer) == 0
        // Position and limit are restored before any copy, so the test leaves the buffers as it
        // found them.
        vBuffer.position(vPosition)
        uBuffer.limit(uLimit)
        if (interleaved) {
            // Interleaved case: luma is copied whole, then the first V byte goes at size and U's
            // buffer, which runs U V U V, fills the rest, giving V U V U order.
            planes[0].buffer.get(bytes, 0, size)
            val uPlaneBuffer = planes[1].buffer
            planes[2].buffer.get(bytes, size, 1)
            uPlaneBuffer.get(bytes, size + 1, chromaSize - 1)
        } else {
            // Otherwise each plane is copied separately, with plane 2 placed at offset size and
            // plane 1 at size + 1.
            J0_2.u(planes[0], width, height, bytes, 0, 1)
            J0_2.u(planes[1], width, height, bytes, size + 1, 2)
            J0_2.u(planes[2], width, height, bytes, size, 2)
        }
        val wrapped = ByteBuffer.wrap(bytes)
        val map = HashMap<String, Any>()
        // Rows are reported as image.width bytes with 1 byte per pixel, since the array is packed
        // without padding.
        map["bytesPerRow"] = image.width
        map["bytesPerPixel"] = 1
        map["bytes"] = wrapped.array()
        list.add(map)
        return list
    }

    override fun toString(): String {
        return when (kind) {
            1 -> "NotificationCoreData{notifyId=${index}, notifyKey=${target as String?}, " +
                    "securityEncryption=${data as String?}}"
            14 -> String.format("resCode = %1\$d, headers = %2\$s, response = %3\$s", index, (target as HashMap<*, *>).toString(), data as String?)
            else -> super.toString()
        }
    }

    fun put(key: Any?, value: Any?): MultiHolder {
        // Grows the backing array before writing when needed. For example, with 3 entries in a
        // 6-slot array, newSize is 8, so the array is copied to the size Capacity.expand returns.
        val newSize = (this.index + 1) * 2
        val currentTarget = this.target as Array<Any?>
        if (newSize > currentTarget.size) {
            this.target = currentTarget.copyOf(Capacity.expand(currentTarget.size, newSize))
        }
        // The entry is checked after any growth and before anything is written, so a rejected
        // entry leaves the count unchanged.
        CollectChecks.checkEntry(key, value)
        val arr = target as Array<Any?>
        val idx = index * 2
        arr[idx] = key
        arr[idx + 1] = value
        index++
        return this
    }

    fun putAll(entries: ArrayFrozenMap): MultiHolder {
        return putAll(entries.entries)
    }

    fun putAll(entries: Iterable<Map.Entry<*, *>>): MultiHolder {
        // Only a Collection has a known size, so growth is done once up front; other iterables
        // grow inside each put.
        if (entries is Collection<*>) {
            val newSize = (index + entries.size) * 2
            val currentTarget = target as Array<Any?>
            if (newSize > currentTarget.size) {
                target = currentTarget.copyOf(Capacity.expand(currentTarget.size, newSize))
            }
        }
        for ((key, value) in entries) {
            put(key, value)
        }
        return this
    }

    // Resends the last request with fresh common headers.
    fun retryLastRequest() {
        // Fails if no request has been sent yet, since sendRequest is what stores the last request
        // in target.
        Preconditions.checkNotNull(target as RtspRequest?)
        val headerMap = (target as RtspRequest).headers.values
        val headers = HashMap<String, String>()
        for (name in headerMap.map.keys as Set<String>) {
            // These four headers are skipped because buildRequest2 builds its request from the
            // session, a new CSeq and the stored auth info; only the last value of every other
            // header is kept.
            if (name != "CSeq" && name != "User-Agent" && name != "Session" && name != "Authorization") {
                headers[name] = CollectChecks.getLast(headerMap.get(name)) as String
            }
        }
        val last = target as RtspRequest
        sendRequest(buildRequest2(last.method, (data as RtspSession).sessionId, headers, last.uri))
    }

    fun sendRequest(request: RtspRequest) {
        // A request without a CSeq header fails at !!, and a non-numeric one throws
        // NumberFormatException.
        val cseqHeader = request.headers.get("CSeq")!!
        val cseq = Integer.parseInt(cseqHeader)
        val session = data as RtspSession
        val pending = session.pendingRequests
        // A CSeq already pending fails the state check, so a request is never registered twice.
        Preconditions.checkState(pending.get(cseq) == null)
        pending.append(cseq, request)
        val lines = RtspMessages.serialize(request)
        session.messageChannel.send(lines)
        // Remembered as the last request so that retryLastRequest can resend it.
        target = request
    }

    override val oaid: String
        get() {
            // The context is checked on every read, so permission changes apply without rebuilding
            // the provider.
            if (DeviceUtils.isOaidAllowed(data as Context?)) {
                val ret: String? = (target as IdProvider).oaid
                if (ret != null) return ret
            }
            return ""
        }

    override fun requestPermissions(needPermissions: List<String>) {
        // Permission lists are ignored; the callback gets the checker's result for the stored
        // request code right away, as in onPermissionsResult.
        val callback = target as ResultCallback
        val binding = (data as PermissionHandler).binding
        val requestCode = index
        val checker = binding.checker as PermissionChecker
        val application = binding.application as Application?
        callback.onResult(checker.check(application!!, requestCode).value)
    }
}
