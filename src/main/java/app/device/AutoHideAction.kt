/*
 * Bundles many unrelated callback and helper roles in one class: each constructor picks an integer
 * kind and fills the untyped target, and every method casts target to the type it needs, so
 * calling a method that does not match the constructor used fails at the cast. The roles include
 * feeding codec buffers to a MediaCodec, reading line metrics from a text Layout, starting a
 * camera capture after a permission grant, keeping per-type consent sources, turning a TOTP
 * enrollment response into a secret, and compare-and-set updates of a store state. A stack-based
 * JSON tree builder is also here: parse calls itself once per token until the top-level value
 * closes. The companion holds a lazily created singleton and a query for the MediaStore data
 * column, and the last methods turn content and document URIs into file paths, copying streams
 * into app storage when no path can be found.
 */
package app.device

import android.content.ClipDescription
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.content.res.Resources
import android.database.Cursor
import android.media.MediaCodec
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.Layout
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.MenuItem
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import appbar.ToolbarPanel
import auth.TotpEnrollmentSecret
import basic.BaseSelectorFragment
import billing.BillingOutcome
import callbacks.ResultCallback
import channel.ChannelResult
import codec.BufferEnqueuer
import com.adjust.sdk.OnIsEnabledListener
import com.google.android.gms.internal.firebase_auth_api.zzaij
import com.google.android.gms.internal.firebase_auth_api.zzaip
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import compat.SdkVersion
import convert.Translator
import decoder.CryptoInfo
import kotlin.NoWhenBranchMatchedException as UnmatchedBranchException
import files.CameraFiles
import flow.AtomicStateFlow
import func.ResultAction
import inputcontent.PlatformContentInfo
import io.sentry.vendor.gson.stream.b_2
import legacy.LegacyContentInfo
import listener.ResultListener
import loader.AssetFetcherProvider
import loader.Loader
import loader.LoaderDefaults
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.UriLoader
import measurement.ConsentSource
import measurement.ConsentType
import measurement.MeasurementService
import measurement.NetworkCallback
import menu.MenuCallback
import menu.MenuModel
import naming.FileNames
import permissions.PermissionCallback
import permissions.PermissionGroups
import pigeon.PurchaseCallbackApi
import pigeon.PurchasesUpdate
import pigeon.ReplyHandler
import provider.PickerFileProvider
import readers.DeferredRead
import screens.GalleryFragment
import screens.SystemSelectorFragment
import sdk.NullValueReader
import sdk.SdkConfig
import store.DataState
import store.FinalState
import store.ReadFailedState
import store.StoreState
import store.UninitializedState
import support.Callback
import symbols.NullSymbol
import text.TextViewHelper
import util.ActivityState
import web.GamingAction
import web.UriBuilder

import java.io.File
import java.io.FileOutputStream
import java.util.EnumMap

/**
 * kind is fixed at construction and is read only by toString and build; flag is accepted by the
 * primary constructor but not stored, and target stays null until a secondary constructor or a
 * caller sets it.
 */
class AutoHideAction(val kind: Int, flag: Boolean) :
    BufferEnqueuer, LoaderFactory, AssetFetcherProvider,
    ResultListener, Callback, PermissionCallback, NetworkCallback,
    io.sentry.android.replay.util.d_2, MenuCallback, Continuation<Any?, Any?>, OnIsEnabledListener {

    /**
     * The object every role works on; its runtime type must match the methods called, e.g. a
     * MediaCodec for the buffer methods, a Layout for the line-metric methods, or an ArrayList
     * used as the JSON token stack.
     */
    var target: Any? = null

    /**
     * Stores any target with the given kind; nothing checks that the target type fits the methods
     * that will later cast it.
     */
    constructor(target: Any?, kind: Int) : this(kind, false) {
        this.target = target
    }

    /**
     * Creates the target from kind: 19 gives an atomic state flow that starts uninitialized, which
     * updateState and currentState use; 22 gives an empty list used as the JSON token stack; any
     * other value gives an empty consent EnumMap.
     */
    constructor(kind: Int) : this(kind, false) {
        when (kind) {
            19 -> target = AtomicStateFlow(UninitializedState.INSTANCE)
            22 -> {
                target = ArrayList<Any?>()
            }
            else -> target = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        }
    }

    /**
     * Copies the entries into a new map, so later setSource calls change this copy and not the
     * caller's map; kind 15 is the value toString checks to build the consent string.
     */
    constructor(map: EnumMap<ConsentType, ConsentSource>) : this(15, false) {
        target = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java).apply {
            putAll(map)
        }
    }

    constructor(pigeonRegistrar: com.xiaomi.push.service.Y) : this(18, false) {
        target = pigeonRegistrar
    }

    /**
     * A null bundle is replaced by an empty one. Actions equal to some GamingAction raw value use
     * the fb.gg host with the path "<action>/dialog/". Every other action uses the dialog
     * authority with the configured version, "/dialog/" and the action, e.g. "share" gives
     * "<version>/dialog/share".
     */
    constructor(bundle: Bundle?, action: String) : this(29, false) {
        val data = bundle ?: Bundle()
        val gamingDialogs = GamingAction.values().map { it.rawValue }
        target = if (gamingDialogs.contains(action)) {
            UriBuilder.build(
                String.format("%s", "fb.gg"),
                "$action/dialog/",
                data
            )
        } else {
            UriBuilder.build(
                UriBuilder.dialogAuthority(),
                SdkConfig.graphApiVersion() + "/dialog/" + action,
                data
            )
        }
    }

    constructor(textView: TextView) : this(21, false) {
        target = TextViewHelper(textView)
    }

    /**
     * On API 25 and later the platform-backed wrapper is used; earlier versions get the legacy
     * wrapper, which takes an extra argument of 11.
     */
    constructor(inputContentInfo: Uri, description: ClipDescription, linkUri: Uri) : this(12, false) {
        target = if (Build.VERSION.SDK_INT >= 25) {
            PlatformContentInfo(inputContentInfo, description, linkUri)
        } else {
            LegacyContentInfo(inputContentInfo, description, linkUri, 11)
        }
    }

    /**
     * Only kind 15 has a custom form: a leading "1" followed by one code for each ConsentType in
     * declaration order, with missing entries counted as UNSET. For example, with two types where
     * only the second maps to X, the result is "1" + UNSET.code + X.code.
     */
    override fun toString(): String {
        return when (kind) {
            15 -> {
                val builder = StringBuilder("1")
                for (purpose in ConsentType.values()) {
                    val consent = (target as EnumMap<*, *>)[purpose] as ConsentSource? ?: ConsentSource.UNSET
                    builder.append(consent.code)
                }
                builder.toString()
            }
            else -> super.toString()
        }
    }

    /**
     * shutdown, waitUntilQueueingComplete, flush and start do nothing, because every enqueue call
     * below passes straight to the codec and nothing is held here.
     */
    override fun shutdown() {}
    override fun setParameters(bundle: Bundle) {
        (target as MediaCodec).setParameters(bundle)
    }
    /**
     * Reorders the arguments into MediaCodec's (index, offset, size, time, flags) order; the data
     * always starts at offset 0 of the input buffer.
     */
    override fun queueInputBuffer(presentationTimeUs: Long, index: Int, size: Int, flags: Int) {
        (target as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }
    /**
     * Passes the framework CryptoInfo held by the wrapper, again with offset 0, so the codec
     * decrypts the buffer from its start.
     */
    override fun queueSecureInputBuffer(
        index: Int,
        cryptoInfo: CryptoInfo,
        presentationTimeUs: Long,
        flags: Int
    ) {
        (target as MediaCodec).queueSecureInputBuffer(
            index,
            0,
            cryptoInfo.frameworkCryptoInfo,
            presentationTimeUs,
            flags
        )
    }

    /**
     * Runs after camera permission is granted. Nothing happens if the host activity is destroyed
     * or if no app can handle the image-capture intent; otherwise an output location is prepared,
     * recorded in config.cameraPath and handed to the camera.
     */
    override fun onGranted() {
        val mediaProjectMgrFragment = target as BaseSelectorFragment
        if (!ActivityState.isDestroyed(mediaProjectMgrFragment.hostActivity())
        ) {
            mediaProjectMgrFragment.prepareCamera()
            val cameraIntent = Intent("android.media.action.IMAGE_CAPTURE")
            // resolveActivity returns null when no installed app handles the intent; in that case
            // nothing is launched and cameraPath is not changed.
            if (cameraIntent.resolveActivity(mediaProjectMgrFragment.hostActivity().packageManager) != null) {
                mediaProjectMgrFragment.requireHostContext()
                val context = mediaProjectMgrFragment.requireHostContext()
                val config = mediaProjectMgrFragment.settings

                // A configured file name gets a millisecond prefix, e.g. "photo.jpg" becomes
                // "<millis>_photo.jpg"; without one, timeStamp stays empty and a generated IMG_
                // name is used further down.
                val isOutputCameraImageFileName = !TextUtils.isEmpty(config.cameraFileName)
                val timeStamp = if (isOutputCameraImageFileName) {
                    System.currentTimeMillis().toString() + "_" + config.cameraFileName
                } else {
                    ""
                }

                // Both branches set this and config.cameraPath; in the MediaStore branch
                // cameraPath holds the content URI string, or "" if the insert returned null, and
                // in the file branch it holds the absolute file path.
                val imageUri: Uri?
                // Without a custom camera folder the picture is inserted through MediaStore
                if (SdkVersion.isAtLeastQ() && TextUtils.isEmpty(config.cameraDir)) {
                    val mineType = config.cameraMimeType
                    val appContext = context.applicationContext
                    val uris = arrayOfNulls<Uri>(1)

                    val state = Environment.getExternalStorageState()
                    val dateTaken = com.bumptech.glide.d_2.m(System.currentTimeMillis())
                    val rawMediaSaveData = ContentValues(3)
                    // The display name is timeStamp without its extension, e.g.
                    // "<millis>_photo.jpg" becomes "<millis>_photo"; a name with no dot falls back
                    // to a generated IMG_ name, just like the empty case.
                    if (TextUtils.isEmpty(timeStamp)) {
                        rawMediaSaveData.put(
                            MediaStore.Files.FileColumns.DISPLAY_NAME,
                            FileNames.create("IMG_")
                        )
                    } else {
                        if (timeStamp.lastIndexOf(".") == -1) {
                            rawMediaSaveData.put(
                                MediaStore.Files.FileColumns.DISPLAY_NAME,
                                FileNames.create("IMG_")
                            )
                        } else {
                            val suffix = timeStamp.substring(timeStamp.lastIndexOf("."))
                            rawMediaSaveData.put(
                                MediaStore.Files.FileColumns.DISPLAY_NAME,
                                timeStamp.replace(suffix.toRegex(), "")
                            )
                        }
                    }
                    // Defaults the MIME type to image/jpeg when none is configured or when a video
                    // type is configured, so the row is always stored as an image.
                    rawMediaSaveData.put(
                        MediaStore.Files.FileColumns.MIME_TYPE,
                        if (TextUtils.isEmpty(mineType) || mineType.startsWith("video")) "image/jpeg" else mineType
                    )
                    // This repeats the outer Q check, so on this path both columns are written and
                    // the item is placed under DCIM/Camera.
                    if (SdkVersion.isAtLeastQ()) {
                        rawMediaSaveData.put(MediaStore.Files.FileColumns.DATE_TAKEN, dateTaken)
                        rawMediaSaveData.put(
                            MediaStore.Files.FileColumns.RELATIVE_PATH,
                            "DCIM/Camera"
                        )
                    }
                    // Inserts into the external images collection when external storage is mounted
                    // and into the internal one otherwise; a null result leaves imageUri null, and
                    // the launch below is then skipped.
                    if (state == Environment.MEDIA_MOUNTED) {
                        uris[0] =
                            appContext.contentResolver.insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                rawMediaSaveData
                            )
                    } else {
                        uris[0] =
                            appContext.contentResolver.insert(
                                MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                                rawMediaSaveData
                            )
                    }
                    imageUri = uris[0]
                    config.cameraPath = if (imageUri != null) imageUri.toString() else ""
                } else {
                    // Without the MediaStore route, a file is created through CameraFiles using
                    // cameraDir and exposed through PickerFileProvider under the package name plus
                    // ".luckProvider", so the camera app gets a content URI it can write to.
                    val cameraFile = CameraFiles.create(
                        context,
                        timeStamp,
                        config.cameraFormat,
                        1,
                        config.cameraDir
                    )
                    config.cameraPath = cameraFile.absolutePath

                    imageUri = PickerFileProvider.getUriForFile(
                        context,
                        context.packageName + ".luckProvider",
                        cameraFile
                    )
                }

                // EXTRA_OUTPUT makes the camera app write the full image to imageUri; the intent
                // is launched through the fragment with request code 909.
                if (imageUri != null) {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                    mediaProjectMgrFragment.launchForResult(cameraIntent, 909, null)
                }
            }
        }
    }

    /**
     * e, i, j, k, o and r forward to the Layout in target and pass line indices to it unchanged,
     * so valid values are whatever that Layout accepts for its lineCount.
     */
    override fun e(line: Int): Int {
        return (target as Layout).getLineTop(line)
    }
    /**
     * The line argument is not used; getPrimaryHorizontal finds the x position from the character
     * offset alone.
     */
    override fun g(line: Int, offset: Int): Float {
        return (target as Layout).getPrimaryHorizontal(offset)
    }
    /**
     * Returns false for every item, so this callback never consumes a menu selection.
     */
    override fun onMenuItemSelected(
        menu: MenuModel,
        menuItem: MenuItem
    ): Boolean = false
    override fun i(line: Int): Int {
        return (target as Layout).getLineBottom(line)
    }
    override fun j(line: Int): Int = (target as Layout).getLineStart(line)
    override fun k(): Int = (target as Layout).lineCount
    /**
     * Reports the denial for the camera permission group to the fragment held in target.
     */
    override fun onDenied() {
        (target as BaseSelectorFragment).handlePermissionDenied(PermissionGroups.CAMERA)
    }
    /**
     * Finds the ForegroundColorSpan that covers the most characters and returns its color with
     * full alpha; returns null when the text is not Spanned or has no attached color span.
     */
    override fun m(): Int? {
        val layout = target as Layout
        if (layout.text !is Spanned) {
            return null
        }

        var maxSpanColor: Int? = null
        // Starting from Int.MIN_VALUE lets the first attached span win even if it is empty; later
        // spans must be strictly longer, so on a tie the span that getSpans returned first is
        // kept.
        var maxSpanSize = Int.MIN_VALUE

        val colorSpans = (layout.text as Spanned).getSpans(
            0,
            layout.text.length,
            ForegroundColorSpan::class.java
        )

        for (span in colorSpans) {
            val start = (layout.text as Spanned).getSpanStart(span)
            val end = (layout.text as Spanned).getSpanEnd(span)
            // getSpanStart and getSpanEnd return -1 for a span that is not attached to this text,
            // so such a span is skipped.
            if (start == -1 || end == -1) {
                continue
            }
            val spanSize = end - start
            if (spanSize > maxSpanSize) {
                maxSpanColor = span.foregroundColor
                maxSpanSize = spanSize
            }
        }
        if (maxSpanColor != null) {
            // The OR sets the top alpha byte, e.g. 0x00FF0000 becomes 0xFFFF0000, while the color
            // channels stay the same.
            return (maxSpanColor.toInt() or (0xFF shl 24))
        }
        return null
    }
    override fun waitUntilQueueingComplete() {}
    override fun o(line: Int): Int = (target as Layout).getLineVisibleEnd(line)
    /**
     * Hands the enabled flag to the channel result as its success value.
     */
    override fun onIsEnabledRead(isEnabled: Boolean) {
        (target as ChannelResult).success(isEnabled)
    }
    override fun buildFetcher(assetManager: AssetManager, path: String): com.bumptech.glide.load.data.e_2 =
        com.bumptech.glide.load.data.j_2(assetManager, path, 0)
    /**
     * If the overflow menu is showing, it reports the panel as closed; otherwise it opens the
     * panel only when onPreparePanel returns true. Both the close call and the open call pass 108,
     * and the prepare call passes 0.
     */
    override fun onMenuModeChange(menu: MenuModel) {
        val toolbarPanel = target as ToolbarPanel
        val cb = toolbarPanel.windowCallback
        if (toolbarPanel.decorToolbar.toolbar.isOverflowMenuShowing()) cb.onPanelClosed(108, menu)
        else if (cb.onPreparePanel(0, null, menu)) cb.onMenuOpened(108, menu)
    }
    override fun r(line: Int): Int = (target as Layout).getEllipsisCount(line)
    override fun onNetworkResponse(url: String, status: Int, error: Throwable?, body: ByteArray?, headers: Map<*, *>?) {
        (target as MeasurementService).handleNetworkResponse(url, status, error, body, headers)
    }
    /**
     * A failed task is turned into a failed task with the same exception. A successful result must
     * be a zzaip, otherwise IllegalArgumentException is thrown, and its getters supply the session
     * info, shared secret, code length, hashing algorithm, period and account name for the
     * returned secret.
     */
    override fun then(task: Task<Any?>): Any? {
        if (!task.isSuccessful) {
            val taskException = task.exception
            com.google.android.gms.common.internal.I_2.g(taskException)
            return Tasks.forException<Any?>(taskException!!)
        }

        val taskResult = task.result as zzaij
        if (taskResult !is zzaip) {
            throw IllegalArgumentException("Response should be an instance of StartTotpMfaEnrollmentResponse but was " + taskResult.javaClass.name + ".")
        }

        // Get values
        val totpSessionInfo = taskResult.zzf()
        com.google.android.gms.common.internal.I_2.d(totpSessionInfo)
        val sharedSecretKey = taskResult.zze()
        com.google.android.gms.common.internal.I_2.d(sharedSecretKey)
        val verificationCodeLength = taskResult.zzc()
        val hashingAlgorithm = taskResult.zzb()
        val periodSec = taskResult.zzd()
        val accountName = taskResult.zza()
        // The secret below is bound to the FirebaseAuth held in target, so this continuation has
        // to be constructed with that instance.
        com.google.android.gms.common.internal.I_2.d(accountName)

        // Build TOTP secret object
        return Tasks.forResult(
            TotpEnrollmentSecret(
                totpSessionInfo,
                sharedSecretKey,
                verificationCodeLength,
                hashingAlgorithm,
                periodSec,
                accountName,
                target as FirebaseAuth
            )
        )
    }
    /**
     * kind 7 builds a URI loader over the AssetManager in target and passes this object as its
     * fetcher provider, so buildFetcher supplies the fetchers; every other kind expects Resources
     * in target and uses the loader defaults.
     */
    override fun build(registry: LoaderRegistry): Loader {
        return when (kind) {
            7 -> UriLoader(0, target as AssetManager, this)
            else -> UriLoader(target as Resources, LoaderDefaults.INSTANCE)
        }
    }
    override fun flush() {}

    /**
     * A null or empty list from the picker is treated as a cancel, and no result is dispatched.
     * Otherwise each URI becomes a media entry appended to settings.selectedResult, and
     * dispatchResult runs once after all of them are added.
     */
    override fun onFilesSelected(value: Any?) {
        val paths = value as List<Uri>?
        val pictureCommonFragment: BaseSelectorFragment = target as SystemSelectorFragment
        if (paths == null || paths.size == 0) {
            pictureCommonFragment.onSelectionCanceled()
            return
        }
        for (i in paths.indices) {
            val path = paths[i]
            val media = pictureCommonFragment.buildMedia(path.toString())
            // From Q on the entry keeps the path it was built with; on older versions the path is
            // replaced by realPath.
            media.path = if (SdkVersion.isAtLeastQ()) media.path else media.realPath
            pictureCommonFragment.settings.selectedResult.add(media)
        }
        pictureCommonFragment.dispatchResult()
    }

    override fun start() {}

    /**
     * Runs when an array or object closes. If only one item is left on the stack, it is the
     * finished root and true ends parsing. Otherwise the closed container is popped and attached
     * to what lies below it: below the token pushed at NAME it goes into the map under that name,
     * with the name also popped, and inside a list it is appended.
     */
    fun handleArrayOrMapEnd(): Boolean {
        if ((target as ArrayList<*>).size == 1) {
            return true
        }
        val value = currentToken()
        popCurrentToken()
        if (currentToken() is io.sentry.f0_2) {
            val name = currentToken() as io.sentry.f0_2?
            popCurrentToken()
            val map = currentToken() as io.sentry.e0_2?
            if (name != null && value != null && map != null) {
                map.a.put(name.a, value.getValue())
            }
        } else if (currentToken() is io.sentry.d0) {
            val list = currentToken() as io.sentry.d0?
            if (value != null && list != null) {
                list.a.add(value.getValue())
            }
        }
        return false
    }

    /**
     * Places a scalar. With an empty stack and a non-null value, the scalar is the whole document:
     * it is pushed wrapped and true ends parsing. Under a name it is put into the map below and
     * the name is popped; inside a list it is appended. A top-level null is not pushed, so reading
     * goes on.
     */
    fun handlePrimitive(valueReader: io.sentry.b0_2<*>): Boolean {
        val value = valueReader.b()
        if (currentToken() == null && value != null) {
            (target as ArrayList<Any?>).add(io.sentry.g0_2(value))
            return true
        }
        if (currentToken() is io.sentry.f0_2) {
            val name = currentToken() as io.sentry.f0_2
            popCurrentToken()
            (currentToken() as io.sentry.e0_2).a.put(name.a, value)
        } else if (currentToken() is io.sentry.d0) {
            (currentToken() as io.sentry.d0).a.add(value)
        }
        return false
    }

    /**
     * Converts the billing result and purchase list through Translator and sends them on the
     * pigeon channel for onPurchasesUpdated, using the API's messenger and codec; the channel name
     * has to match the one the Dart side listens on, and the reply goes to the ResultCallback.
     */
    fun onPurchasesUpdated(billingResult: BillingOutcome, purchases: List<*>) {
        val update = PurchasesUpdate(Translator.fromBillingResult(billingResult), Translator.fromPurchaseList(purchases))
        val callbackApi = target as PurchaseCallbackApi
        val action = ResultAction(21)
        val callback = ResultCallback(action, 1)
        val channelName = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.onPurchasesUpdated" + ""
        ChannelTask(callbackApi.binaryMessenger, channelName, PurchaseCallbackApi.codec.value, null, 13)
            .send(com.bumptech.glide.d_2.g(update), ReplyHandler(callback, channelName, 0))
    }

    /**
     * Clears Glide's memory cache only when an image engine is configured; otherwise the call does
     * nothing.
     */
    fun clearImageCache() {
        val galleryFragment = target as GalleryFragment
        if (galleryFragment.settings.imageEngine != null) {
            val context = galleryFragment.hostContext()
            com.bumptech.glide.Glide.get(context).clearMemory()
        }
    }

    // Reads one token and keeps reading until the top-level value is complete
    fun parse(reader: io.sentry.h0_2) {
        // The stack in target should be empty when parsing starts. For example, {"a":[1]} pushes a
        // map, a name and a list, appends 1 to the list, and at END_ARRAY puts the list into the
        // map under "a"; END_OBJECT then finds one item left and stops.
        val objectStack = target as ArrayList<Any?>
        val jsonReader = reader.b as io.sentry.vendor.gson.stream.a_2
        // Array brackets are consumed on jsonReader directly, while object braces go through
        // reader.h() and reader.l(); either way, the container is pushed or closed only after its
        // token is consumed.
        val done = when (jsonReader.N()) {
            b_2.BEGIN_ARRAY -> {
                jsonReader.c()
                objectStack.add(io.sentry.d0())
                false
            }
            b_2.END_ARRAY -> {
                jsonReader.o()
                handleArrayOrMapEnd()
            }
            b_2.BEGIN_OBJECT -> {
                reader.h()
                objectStack.add(io.sentry.e0_2())
                false
            }
            b_2.END_OBJECT -> {
                reader.l()
                handleArrayOrMapEnd()
            }
            b_2.NAME -> {
                // The name stays on the stack until its value is placed, and whichever handler
                // places the value also pops the name.
                objectStack.add(io.sentry.f0_2(jsonReader.H()))
                false
            }
            b_2.STRING -> handlePrimitive(io.sentry.Z_2(reader, 0))
            b_2.NUMBER -> handlePrimitive(DeferredRead(26, this, reader))
            b_2.BOOLEAN -> handlePrimitive(io.sentry.Z_2(reader, 1))
            // The null token is consumed here, before handlePrimitive runs.
            b_2.NULL -> {
                jsonReader.J()
                handlePrimitive(NullValueReader(4))
            }
            // END_DOCUMENT returns true, so no further recursive call is made.
            b_2.END_DOCUMENT -> true
            else -> false
        }
        if (!done) {
            parse(reader)
        }
    }

    /**
     * Pops the top token and does nothing on an empty stack, so an extra pop after the root is
     * gone does not throw.
     */
    fun popCurrentToken() {
        val objectStack = target as ArrayList<*>
        if (objectStack.isEmpty()) {
            return
        }
        objectStack.removeAt(objectStack.size - 1)
    }

    /**
     * Reports the child as detached and stops its animation before removing it; if getChildAt
     * returns null, the notification is skipped but removeViewAt still runs.
     */
    fun removeChildAt(index: Int) {
        val recyclerView = target as RecyclerView
        val childAt = recyclerView.getChildAt(index)
        if (childAt != null) {
            recyclerView.onChildDetachedFromWindow(childAt)
            childAt.clearAnimation()
        }
        recyclerView.removeViewAt(index)
    }

    /**
     * Lock-free update: it reads the value, works out the replacement and retries compareAndSet
     * until no other writer changed the value in between. Uninitialized and read-failed states are
     * replaced by newState. A DataState is replaced only by a higher version, e.g. 3 is replaced
     * by 4 but kept against 3. A FinalState is kept, and any other state type throws.
     */
    fun updateState(newState: StoreState) {
        val stateFlow = target as AtomicStateFlow
        var current: Any?
        var next: Any?
        do {
            current = AtomicStateFlow.STATE.get(stateFlow)
            next = NullSymbol.NULL
            if (current === next) {
                current = null
            }
            var updated = current as StoreState?
            if (if (updated is ReadFailedState) false else updated != UninitializedState.INSTANCE) {
                if (updated !is DataState) {
                    if (updated !is FinalState) {
                        throw UnmatchedBranchException()
                    }
                } else if (newState.version > updated.version) {
                    updated = newState
                }
            } else {
                updated = newState
            }
            // A stored null is kept as the NULL symbol, so the expected value has to be that same
            // symbol for compareAndSet to match what is stored.
            if (current == null) {
                current = NullSymbol.NULL
            }
            if (updated != null) {
                next = updated
            }
        } while (!stateFlow.compareAndSet(current, next))
    }

    /**
     * Maps priorities to sources: -30 TCF, -20 and 0 API, -10 MANIFEST, 30 INITIALIZATION; any
     * other value, e.g. 10, stores UNSET. An existing entry for the type is overwritten.
     */
    fun setSourceFromPriority(type: ConsentType, priority: Int) {
        val source = when (priority) {
            -30 -> ConsentSource.TCF
            -20 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            0 -> ConsentSource.API
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        (target as EnumMap<ConsentType, ConsentSource>).put(type, source)
    }

    fun setSource(type: ConsentType, source: ConsentSource) {
        (target as EnumMap<ConsentType, ConsentSource>).put(type, source)
    }

    /**
     * Reads the value without locking and turns the stored NULL symbol back into null.
     */
    fun currentState(): StoreState? {
        val stateFlow = target as AtomicStateFlow
        val value = AtomicStateFlow.STATE.get(stateFlow)
        return (if (value === NullSymbol.NULL) null else value) as StoreState?
    }

    /**
     * Peeks at the top of the JSON token stack and returns null when it is empty; the cast fails
     * if anything else was pushed.
     */
    fun currentToken(): io.sentry.c0_2? {
        val objectStack = target as ArrayList<*>
        if (objectStack.isEmpty()) {
            return null
        }
        return objectStack[objectStack.size - 1] as io.sentry.c0_2
    }

    companion object {
        /**
         * Double-checked locking: the volatile field lets the first read outside the lock see a
         * fully built instance, and the second check inside the lock stops two threads from both
         * creating one. The shared instance has kind 0 and a null target, so methods that cast
         * target fail on it unless target is set.
         */
        @JvmStatic
        fun getInstance(): AutoHideAction {
            return instance ?: synchronized(AutoHideAction::class.java) {
                instance ?: AutoHideAction(0, false).also { instance = it }
            }
        }

        @Volatile
        @JvmField
        var instance: AutoHideAction? = null

        /**
         * Returns the DATA column of the first matching row, or null when the query gives no
         * cursor or no rows; the finally block closes the cursor even when getColumnIndexOrThrow
         * throws for a missing column.
         */
        @JvmStatic
        fun queryDataPath(uri: Uri, selection: String?, selectionArgs: Array<String>?, context: Context): String? {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            var cursor: Cursor? = null

            return try {
                cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    cursor.getString(columnIndex)
                } else null
            } finally {
                cursor?.close()
            }
        }
    }

    /**
     * Chooses a strategy by authority or scheme. External-storage documents join a storage root
     * with the relative part, download documents use the Download folder or the downloads
     * provider, and media documents are queried by _id. Some providers and newer content URIs are
     * copied into app storage, file URIs return their path, and anything else returns null.
     */
    fun getPathFromUri(uri: Uri): String? {
        val context = target as Context

        // EXTERNAL STORAGE PROVIDER DOCS
        if ("com.android.externalstorage.documents" == uri.authority) { // ExternalStorageProvider
            // A document id such as "primary:DCIM/a.jpg" splits into the type "primary" and the
            // relative part "/DCIM/a.jpg".
            val docId = DocumentsContract.getDocumentId(uri)
            val split = docId.split(":").toTypedArray()
            val type = split[0]
            val fs = "/" + split[1]
            var filePath: String

            if ("primary".equals(type, ignoreCase = true)) {
                filePath = Environment.getExternalStorageDirectory().toString() + fs
                if (File(filePath).exists()) return filePath
            }
            // Assume Secondary SDcard
            filePath = System.getenv("SECONDARY_STORAGE") + fs
            // If the secondary path does not exist, EXTERNAL_STORAGE is tried instead. The last
            // candidate built is returned unless it is empty, which happens only when that
            // variable is unset, and then the method falls through to null.
            if (!File(filePath).exists()) {
                // Emulated Primary SDcard
                val emulated = System.getenv("EXTERNAL_STORAGE")
                filePath = if (emulated == null) "" else emulated + fs
                File(filePath).exists()
            }
            if (filePath != "") return filePath
        } else {
            // The Download path built from the display name is never empty, so any returned row
            // ends the method here without checking that the file exists.
            if ("com.android.providers.downloads.documents" == uri.authority) { // DownloadsProvider
                var cursor: Cursor? = null
                try {
                    cursor = context.contentResolver.query(
                        uri,
                        arrayOf(MediaStore.Images.ImageColumns.DISPLAY_NAME),
                        null,
                        null,
                        null
                    )
                    if (cursor != null && cursor.moveToFirst()) {
                        val fileName = cursor.getString(0)
                        val filePath = Environment.getExternalStorageDirectory()
                            .toString() + "/Download/" + fileName
                        if (!TextUtils.isEmpty(filePath)) {
                            return filePath
                        }
                    }
                } finally {
                    cursor?.close()
                }

                // Without a row, the document id decides. A "raw:" id carries the path itself,
                // e.g. "raw:/sdcard/Download/a.pdf" returns "/sdcard/Download/a.pdf". A numeric id
                // is appended to the public downloads URI and queried for DATA. A non-numeric id
                // makes toLong throw, and the path comes from the URI path with any raw: prefix
                // stripped.
                var id = DocumentsContract.getDocumentId(uri)

                // strip prefix if it exists
                if (!TextUtils.isEmpty(id)) {
                    if (id.startsWith("raw:")) {
                        id = id.replaceFirst("raw:".toRegex(), "")
                        return id
                    }

                    val contentUri = arrayOf(
                        "content://downloads/public_downloads",
                        "content://downloads/my_downloads"
                    )[0]

                    try {
                        val contentUriPrefixesToTry = Uri.parse(contentUri)
                        val newUri =
                            ContentUris.withAppendedId(contentUriPrefixesToTry, id.toLong())
                        return queryDataPath(newUri, null, null, context)
                    } catch (e: NumberFormatException) {
                        return uri.path!!.replaceFirst("^/document/raw:".toRegex(), "")
                            .replaceFirst("^raw:".toRegex(), "")
                    }
                }
            }
            // MediaProvider
            if ("com.android.providers.media.documents" == uri.authority) {
                // The type prefix picks the external images, video or audio collection, and DATA
                // is read by _id; any other type returns null through the elvis.
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                var contentUri: Uri? = null

                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                return queryDataPath(
                    uri = contentUri ?: return null,
                    selection = "_id=?",
                    selectionArgs = arrayOf(split[1]),
                    context = context
                )
            } else if ("com.google.android.apps.docs.storage" == uri.authority || "com.google.android.apps.docs.storage.legacy" == uri.authority) { // Google Drive
                return copyToCacheDir(uri)
            } else if ("com.whatsapp.provider.media" == uri.authority) { // WhatsApp files
                return copyToFilesDir(uri, "whatsapp")
            } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                if ("com.google.android.apps.photos.content" == uri.authority)
                    return uri.lastPathSegment
                if ("com.google.android.apps.docs.storage" != uri.authority && "com.google.android.apps.docs.storage.legacy" != uri.authority)
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        copyToFilesDir(uri, "userfiles")
                    } else {
                        queryDataPath(uri, null, null, context)
                    }
                return copyToCacheDir(uri)
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                // File URIs already carry a file path, so that path is returned as it is.
                return uri.path
            }
        }
        return null
    }

    /**
     * Copies the content behind the uri into the files directory (optionally a sub folder) and returns the copy's path
     */
    fun copyToFilesDir(uri: Uri, dir: String): String {
        // The name is the provider's DISPLAY_NAME from the first row, cut to its last segment. A
        // non-empty dir puts the copy in files/<dir>, creating that one folder if needed, e.g. dir
        // "userfiles" and "a.pdf" give files/userfiles/a.pdf; an existing file with that name is
        // overwritten.
        val context = target as Context

        val returnCursor: Cursor? = context.contentResolver.query(
            uri,
            arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE),
            null,
            null,
            null
        )
        val nameIndex = returnCursor!!.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
        returnCursor.getColumnIndex(MediaStore.MediaColumns.SIZE)
        returnCursor.moveToFirst()
        // only the last name segment reported by the provider is used
        val fileName = returnCursor.getString(nameIndex)?.let { File(it).name }
        val file = if (dir != "") {
            val fileDir = File(context.filesDir.toString() + "/" + dir)
            if (!fileDir.exists())
                fileDir.mkdir()
            File(context.filesDir.toString() + "/" + dir + "/" + fileName)
        } else {
            File(context.filesDir.toString() + "/" + fileName)
        }

        // Copies in 1024-byte chunks and writes only the count read each time; an exception is
        // logged and the path is still returned, so the file there may be partial or empty.
        try {
            val inputStream = context.contentResolver.openInputStream(uri)
            val outputStream = FileOutputStream(file)
            var read = 0
            val buffers = ByteArray(1024)
            while (inputStream!!.read(buffers).also { read = it } != -1) {
                outputStream.write(buffers, 0, read)
            }
            inputStream.close()
            outputStream.close()
        } catch (e: Exception) {
            Log.e("Exception", e.message!!)
        }
        return file.path
    }

    /**
     * Copies the content behind the uri into the cache directory and returns the copy's path
     */
    fun copyToCacheDir(uri: Uri): String {
        // Queries all columns, takes the display name from the first row and writes the copy
        // straight into cacheDir under that name, overwriting any earlier copy.
        val context = target as Context

        val returnCursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
        val nameIndex = returnCursor!!.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
        returnCursor.getColumnIndex(MediaStore.MediaColumns.SIZE)
        returnCursor.moveToFirst()
        // only the last name segment reported by the provider is used
        val fileName = returnCursor.getString(nameIndex)?.let { File(it).name }
        val file = File(context.cacheDir, fileName)

        try {
            val inputStream = context.contentResolver.openInputStream(uri)
            val outputStream = FileOutputStream(file)
            var read = 0
            val maxBufferSize = 1 * 1024 * 1024
            // available() only estimates the bytes readable without blocking, so it sizes the
            // buffer but not the loop, which reads until -1. The size is clamped to
            // 1024..1,048,576, e.g. 5,000 gives 5,000, 0 gives 1024 and 3,000,000 gives 1,048,576.
            val bytesAvailable: Int = inputStream!!.available()

            // a zero-sized buffer would never reach the end of the stream
            val bufferSize = Math.min(bytesAvailable, maxBufferSize).coerceAtLeast(1024)

            val buffers = ByteArray(bufferSize)
            while (inputStream.read(buffers).also { read = it } != -1) {
                outputStream.write(buffers, 0, read)
            }
            Log.e("File Size", "Size " + file.length())
            inputStream.close()
            outputStream.close()
            Log.e("File Path", "Path " + file.getPath())
            Log.e("File Size", "Size " + file.length())
        } catch (e: Exception) {
            Log.e("Exception", e.message!!)
        }
        return file.path
    }

}
