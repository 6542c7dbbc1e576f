/*
 * Gathers unrelated static helpers behind one object. Parcelables are read and written with an int
 * presence marker. Store purchases, billing results and product lists are converted into the app's
 * own types. A root key is exported by XOR-ing three hex materials before derivation, and a media
 * composition is rebuilt around a re-clipped first item. There is also a recursive view-hierarchy
 * walk, gated debug and info logging, a dynamic proxy factory and an emoji font provider lookup.
 * Shared state is limited to the logging switches, the key and secret fields, and lastCallTime,
 * which isThrottled both reads and advances.
 */
package app.util2

import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import app.actions.ActivateAction
import app.assertions.Assertions
import app.billing.AccountIdentifiers
import app.billing.BillingResponseCode
import app.billing.BorderItem
import app.billing.PendingPurchaseInfo
import app.billing.PlatformProduct
import app.billing.PlatformPurchase
import app.billing.ScheduledPool
import app.checks.Preconditions
import app.clipping.ClippingBuilder
import app.codec.HexCodec
import app.collect.ImmutableLists
import app.collect.RegularLists
import app.context.AppContextProvider
import app.core.BillingResult
import app.core.ProductParams
import app.core.ProductParamsBuilder
import app.core.StringPair
import app.crypto.KeyDerivation
import app.device.MultiWrapper
import app.editing.ActionRunnable
import app.editing.ActivateButton
import app.editing.MediaComposition
import app.editing.ScrollListener
import app.emoji.CaptureSurfaceCallbackSuccess
import app.emoji.FontEmojiConfig
import app.emoji.PendingRequest
import app.files.FileExtensions
import app.mediaitem.ClippingConfig
import app.push.client.PushTokenStore
import com.android.billingclient.api.Purchase
import com.xiaomi.push.service.Y
import io.sentry.android.replay.viewhierarchy.a_2
import io.sentry.android.replay.viewhierarchy.e_2
import io.sentry.y1_2
import java.lang.reflect.InvocationHandler
import java.util.ArrayList
import kotlin.experimental.xor
import org.json.JSONObject

object Logger {
    /**
     * Together with consoleEnabled, this gates logDebugWithTag. Both must be true for anything to
     * reach Log.d.
     */
    @JvmField
    var logEnabled: Boolean = true

    /**
     * Gates logInfoWithTag together with consoleEnabled. logEnabled has no effect on that path.
     */
    @JvmField
    var remoteLogEnabled: Boolean = true

    /**
     * A shared switch: false silences both the debug and the info paths, whatever the other two
     * flags say.
     */
    @JvmField
    var consoleEnabled: Boolean = true

    /**
     * Volatile, so a value set on one thread is seen by later reads on any other thread without
     * locking.
     */
    @Volatile
    @JvmField
    var appKey: String? = null

    /**
     * Volatile for the same cross-thread visibility as appKey.
     */
    @Volatile
    @JvmField
    var appSecret: String? = null

    // package name padded with zeros, cut to a fixed length
    @JvmStatic
    val packageKey: String
        get() {
            // A failure to reach the application context is reported and then treated as an empty
            // package name, so the getter itself does not throw.
            val packageName = runCatching {
                AppContextProvider.get().applicationContext.packageName
            }.getOrElse { exception ->
                FileExtensions.report(exception)
                ""
            }
            // The 28-zero padding guarantees at least 28 characters, so the 24-character cut below
            // cannot go out of range, even for an empty name. For example, "a.b.c" (5 characters)
            // becomes those 5 characters followed by 19 zeros.
            val key = "$packageName${"0".repeat(PACKAGE_KEY_BASE_LENGTH)}"
            // Names longer than 24 characters are truncated, so two packages that share their
            // first 24 characters yield the same key.
            return key.substring(0, PACKAGE_KEY_LENGTH)
        }

    /**
     * Elapsed-realtime milliseconds of the last call that isThrottled let through. It starts at 0,
     * so the first call is throttled only if the device has been up for less than 600 ms.
     */
    @JvmField
    var lastCallTime = 0L

    @JvmStatic
    fun <T : Parcelable> Parcel.readNullableParcelable(creator: Parcelable.Creator<T>): T? {
        // The leading int is the marker written by writeNullableParcelable. A value of 0 means
        // null and nothing more is read; any other value means the parcelable's own data follows.
        val readInt = readInt()
        if (readInt != 0) {
            return creator.createFromParcel(this)
        } else {
            return null
        }
    }

    @JvmStatic
    fun View?.addOnDrawListenerSafely(listener: ViewTreeObserver.OnDrawListener) {
        // A null view, a missing observer and a dead observer are all skipped silently, so the
        // listener is added only to a live observer.
        this?.viewTreeObserver?.let { observer ->
            if (observer.isAlive) {
                // An IllegalStateException from the observer is swallowed. A failed registration
                // therefore leaves the view without the listener instead of reaching the caller.
                try {
                    observer.addOnDrawListener(listener)
                } catch (_: IllegalStateException) {
                }
            }
        }
    }

    @JvmStatic
    fun Parcel.writeNullableParcelable(value: Parcelable?, flags: Int) {
        // Writes 1 followed by the payload, or just 0 for null. readNullableParcelable relies on
        // this exact layout and order.
        if (value != null) {
            writeInt(1)
            value.writeToParcel(this, flags)
        } else {
            writeInt(0)
        }
    }

    @JvmStatic
    fun convertPurchases(purchases: List<Purchase>?): List<PlatformPurchase> {
        // A null list yields an empty list. Otherwise each purchase maps one-to-one, in order, to
        // a PlatformPurchase. Its fields are read from the JSON object purchase.c, with purchase.a
        // and purchase.b passed through.
        if (purchases != null) {
            return purchases.map { purchase ->
                val purchaseJson = purchase.c
                val accountId = purchaseJson.optString("obfuscatedAccountId")
                val profileId = purchaseJson.optString("obfuscatedProfileId")
                val accountOrProfileIds =
                    if (accountId != null || profileId != null) {
                        StringPair(accountId, profileId, 0)
                    } else {
                        null
                    }
                val obfuscatedAccountOrProfileIds =
                    accountOrProfileIds?.let { ids ->
                        AccountIdentifiers(ids.first, ids.second)
                    }
                val pendingUpdateJson = purchaseJson.optJSONObject("pendingPurchaseUpdate")
                val pendingUpdate =
                    if (pendingUpdateJson == null) {
                        null
                    } else {
                        MultiWrapper(pendingUpdateJson, 2)
                    }
                // When a pendingPurchaseUpdate object exists, its productIds array and
                // purchaseToken form the PendingPurchaseInfo. A missing array gives an empty id
                // list, and a missing token gives an empty string.
                val pendingPurchaseInfo =
                    if (pendingUpdate != null) {
                        val pendingJson = pendingUpdate.value as JSONObject
                        val pendingProductIds = mutableListOf<String>()
                        if (pendingJson.has("productIds")) {
                            val productIdsArray = pendingJson.optJSONArray("productIds")
                            if (productIdsArray != null) {
                                for (j in 0 until productIdsArray.length()) {
                                    pendingProductIds.add(productIdsArray.optString(j))
                                }
                            }
                        }
                        val pendingPurchaseToken = pendingJson.optString("purchaseToken")
                        PendingPurchaseInfo(pendingPurchaseToken, pendingProductIds)
                    } else {
                        null
                    }
                // An empty or absent orderId becomes null. The other string fields stay empty
                // strings instead.
                val orderId = purchaseJson.optString("orderId").ifEmpty { null }
                val packageName = purchaseJson.optString("packageName")
                val purchaseTime = purchaseJson.optLong("purchaseTime")
                // The token key wins, and purchaseToken is only a fallback when token is absent.
                // If both are missing, the result is an empty string.
                val purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"))
                val signature = purchase.b
                val productIdsFromArray = mutableListOf<String>()
                // A productIds array takes precedence over a single productId. If neither key
                // exists, the list stays empty.
                if (purchaseJson.has("productIds")) {
                    val productIdsArray = purchaseJson.optJSONArray("productIds")
                    if (productIdsArray != null) {
                        for (productId in 0 until productIdsArray.length()) {
                            productIdsFromArray.add(productIdsArray.optString(productId))
                        }
                    }
                } else if (purchaseJson.has("productId")) {
                    productIdsFromArray.add(purchaseJson.optString("productId"))
                }
                val autoRenewing = purchaseJson.optBoolean("autoRenewing")
                val originalJson = purchase.a
                val developerPayload = purchaseJson.optString("developerPayload")
                // A missing acknowledged flag defaults to true, and a missing quantity defaults to
                // 1.
                val isAcknowledged = purchaseJson.optBoolean("acknowledged", true)
                val quantity = purchaseJson.optInt("quantity", 1).toLong()
                // a raw state of 4 means pending, anything else purchased
                val purchaseState =
                    if (purchaseJson.optInt("purchaseState", 1) != 4) {
                        1
                    } else {
                        2
                    }
                PlatformPurchase(
                    orderId,
                    packageName,
                    purchaseTime,
                    purchaseToken,
                    signature,
                    productIdsFromArray,
                    autoRenewing,
                    originalJson,
                    developerPayload,
                    isAcknowledged,
                    quantity,
                    when (purchaseState) {
                        0 -> ScheduledPool.UNSPECIFIED
                        1 -> ScheduledPool.PURCHASED
                        2 -> ScheduledPool.PENDING
                        else -> ScheduledPool.UNSPECIFIED
                    },
                    obfuscatedAccountOrProfileIds,
                    pendingPurchaseInfo,
                )
            }
        } else {
            return emptyList()
        }
    }

    @JvmStatic
    fun convertBillingResult(billingResult: BillingResult): BorderItem {
        // Maps the numeric response code to the enum. Any code not listed, for example 9 or 13,
        // falls back to ERROR, the same as code 6.
        val status =
            when (billingResult.responseCode) {
                2 -> BillingResponseCode.SERVICE_UNAVAILABLE
                3 -> BillingResponseCode.BILLING_UNAVAILABLE
                7 -> BillingResponseCode.ITEM_ALREADY_OWNED
                6 -> BillingResponseCode.ERROR
                0 -> BillingResponseCode.OK
                1 -> BillingResponseCode.USER_CANCELED
                4 -> BillingResponseCode.ITEM_UNAVAILABLE
                8 -> BillingResponseCode.ITEM_NOT_OWNED
                5 -> BillingResponseCode.DEVELOPER_ERROR
                -1 -> BillingResponseCode.SERVICE_DISCONNECTED
                -2 -> BillingResponseCode.FEATURE_NOT_SUPPORTED
                12 -> BillingResponseCode.NETWORK_ERROR
                else -> BillingResponseCode.ERROR
            }
        // The debug message and sub-code are carried over as they are; only the response code is
        // translated.
        return BorderItem(status, billingResult.debugMessage, billingResult.subCode)
    }

    @JvmStatic
    fun isThrottled(): Boolean {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // adjusting the system time cannot reset the window.
        val currentTime = SystemClock.elapsedRealtime()
        val isThrottled = currentTime - lastCallTime < THROTTLE_INTERVAL_MS
        // Only calls that get through move the window. With calls at 0, 400 and 700 ms after a
        // pass, the call at 400 is throttled (400 < 600). The call at 700 passes (700 >= 600) and
        // restarts the window at 700.
        if (!isThrottled) {
            lastCallTime = currentTime
        }
        return isThrottled
    }

    @JvmStatic
    fun convertProductList(products: List<PlatformProduct>): ArrayList<ProductParams> {
        // Each product becomes a ProductParams in input order, and the mapped list is then copied
        // into a new ArrayList.
        return products.map { product ->
            ProductParams(
                ProductParamsBuilder().apply {
                    productId = product.id
                    // The type is chosen by enum ordinal: 0 gives inapp and 1 gives subs. Any
                    // other ordinal throws NoWhenBranchMatchedException, so adding a product type
                    // without extending this branch fails at conversion time.
                    val ordinal = product.type.ordinal
                    productType =
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                throw NoWhenBranchMatchedException()
                            }
                            "subs"
                        } else {
                            "inapp"
                        }
                    // These checks run after both fields are set. An exception here aborts the
                    // whole conversion, so no partial list is returned.
                    if ("first_party" == this.productType) {
                        throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
                    }
                    if (productId == null) {
                        throw IllegalArgumentException("Product id must be provided.")
                    }
                    if (productType == null) {
                        throw IllegalArgumentException("Product type must be provided.")
                    }
                },
            )
        }.let { ArrayList(it) }
    }

    @JvmStatic
    fun exportRootKey(
        materialA: String?,
        materialB: String?,
        materialC: String?,
        salt: ByteArray,
        exportLen: Int,
        isSha256: Boolean,
    ): ByteArray {
        // Each failed precondition here is logged and reported as an empty array instead of an
        // exception, so callers must check the size of the result.
        if (exportLen < MIN_ROOT_KEY_LENGTH) {
            PushTokenStore.logError("BaseKeyUtil", "exportLen length must be more than 128bit.")
            return ByteArray(0)
        }
        // The material strings are compared by character count against exportLen, before any hex
        // decoding. For example, an exportLen of 16 needs each string to have at least 16
        // characters.
        if (materialA == null || materialA.length < exportLen) {
            PushTokenStore.logError("BaseKeyUtil", "material(first) length must be Greater than or equal to export length.")
            return ByteArray(0)
        }
        if (materialB == null || materialB.length < exportLen) {
            PushTokenStore.logError("BaseKeyUtil", "material(second) length must be Greater than or equal to export length.")
            return ByteArray(0)
        }
        if (materialC == null || materialC.length < exportLen) {
            PushTokenStore.logError("BaseKeyUtil", "material(third) length must be Greater than or equal to export length.")
            return ByteArray(0)
        }
        // After decoding, the shortest of the three byte arrays sets how many bytes are combined.
        // Longer materials are cut to that length.
        val materialABytes = HexCodec.hexToBytes(materialA)
        val materialBBytes = HexCodec.hexToBytes(materialB)
        val materialCBytes = HexCodec.hexToBytes(materialC)
        val materialLength = minOf(materialABytes.size, materialBBytes.size, materialCBytes.size)
        // Unlike the checks above, a decoded length or salt under 16 bytes throws rather than
        // returning an empty array.
        if (materialLength < MIN_ROOT_KEY_LENGTH || salt.size < MIN_ROOT_KEY_LENGTH) {
            throw IllegalArgumentException("key length must be more than 128bit.")
        }
        // the three materials are combined byte by byte with XOR
        val buffer = CharArray(materialLength)
        for (i in 0 until materialLength) {
            // Each XOR result is widened to Int and stored as a Char. A negative byte such as -1
            // therefore becomes code point 0xFFFF, not 255.
            buffer[i] = (materialABytes[i] xor materialBBytes[i] xor materialCBytes[i]).toInt().toChar()
        }
        if (!isSha256) {
            PushTokenStore.logInfo("BaseKeyUtil", "exportRootKey: sha1")
            // exportLen is given in bytes but passed as bits, so 32 bytes becomes 256. The false
            // flag selects the path logged as sha1.
            return KeyDerivation.derive(buffer, salt, exportLen * 8, false)
        }
        PushTokenStore.logInfo("BaseKeyUtil", "exportRootKey: sha256")
        // The SHA-256 path needs API level 26 or higher. On older devices it logs and returns an
        // empty array rather than falling back to the other path.
        return if (Build.VERSION.SDK_INT >= 26) {
            KeyDerivation.derive(buffer, salt, exportLen * 8, true)
        } else {
            PushTokenStore.logError("BaseKeyUtil", "system version not high than 26")
            ByteArray(0)
        }
    }

    @JvmStatic
    fun buildMediaComposition(
        original: MediaComposition,
        startMs: Long,
        endMs: Long,
        durationUs: Long,
        removeAudio: Boolean,
        muted: Boolean,
    ): MediaComposition {
        // Only the first item of the first sequence is used. An original without sequences or
        // items throws IndexOutOfBoundsException, and any further sequences or items are dropped
        // from the result.
        val scrollListener = original.sequences[0]
        val actionRunnable = scrollListener.items[0]

        val clipping = ClippingBuilder()
        // startMs must be non-negative. endMs must be either non-negative or exactly
        // Long.MIN_VALUE.
        Assertions.checkArgument(startMs >= 0L)
        clipping.startMs = startMs
        Assertions.checkArgument(endMs == Long.MIN_VALUE || endMs >= 0L)
        clipping.endMs = endMs
        clipping.removeAudio = removeAudio
        val newClippingConfig = ClippingConfig(clipping)

        val oldActivate = actionRunnable.mediaItem
        var oldInterceptor = actionRunnable.effects

        // The media item is rebuilt from the old one, so its other settings carry over and only
        // the clipping is replaced.
        val activateBuilder = oldActivate.buildUpon()
        activateBuilder.clipping = newClippingConfig.buildUpon()
        val newActivate = activateBuilder.build()

        // keeps only the first part of the effects
        if (muted) {
            oldInterceptor = ActivateButton(oldInterceptor.processors, RegularLists.EMPTY)
        }

        val runnableBuilder = actionRunnable.buildUpon()
        runnableBuilder.mediaItem = newActivate
        // durationUs must be strictly positive; a value of zero fails the check.
        Assertions.checkArgument(durationUs > 0L)
        runnableBuilder.durationUs = durationUs
        runnableBuilder.effects = oldInterceptor
        // The runnable is constructed directly from the builder's fields, with durationUs and the
        // possibly replaced effects passed explicitly.
        val newActionRunnable =
            ActionRunnable(
                runnableBuilder.mediaItem,
                runnableBuilder.removeAudio,
                runnableBuilder.removeVideo,
                durationUs,
                runnableBuilder.frameRate,
                oldInterceptor,
            )

        val compositionBuilder = original.buildUpon()
        // The result holds exactly one sequence containing the single rebuilt item. All other
        // composition settings come from original.buildUpon().
        val sequences = ImmutableLists.of(ScrollListener(newActionRunnable))
        Assertions.checkArgumentWithMessage(!sequences.isEmpty(), "The composition must contain at least one EditedMediaItemSequence.")
        compositionBuilder.sequences = ImmutableLists.copyOf(sequences)
        return compositionBuilder.build()
    }

    @JvmStatic
    fun buildViewHierarchy(
        view: View?,
        parentNode: e_2,
        options: y1_2,
    ) {
        // Walking stops at a view that is not a ViewGroup, when a_2.b returns true for this node,
        // or when there are no children. In each of these cases parentNode.f is left untouched.
        if (view !is ViewGroup) return
        if (a_2.b(view, parentNode, options)) return
        if (view.childCount == 0) return

        val children = mutableListOf<e_2>()

        // Children are visited in index order, and each node is added to the list before its own
        // subtree is walked. The list order therefore matches the ViewGroup's child order; null
        // children are skipped.
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)

            if (child == null) continue

            val index = view.indexOfChild(child)
            val childNode = HexCodec.createViewNode(child, parentNode, options)
            children.add(childNode)
            // check child nodes recursively
            buildViewHierarchy(child, childNode, options)
        }

        // The list is assigned only after all children are processed, and it replaces whatever
        // parentNode.f held.
        parentNode.f = children
    }

    @JvmStatic
    fun logDebugWithTag(
        tag: String?,
        message: String?,
    ) {
        // With logEnabled true and consoleEnabled false, nothing is written. Messages that do pass
        // are prefixed with MCS-->.
        if (logEnabled && consoleEnabled) {
            Log.d(tag, "MCS-->" + message)
        }
    }

    @JvmStatic
    fun logDebug(message: String?) {
        // Always uses the fixed tag mcssdk---.
        logDebugWithTag("mcssdk---", message)
    }

    @JvmStatic
    fun logInfoWithTag(
        tag: String?,
        message: String?,
    ) {
        // This path is gated by remoteLogEnabled instead of logEnabled. It passes the prefix,
        // message and tag to the external call in that order.
        if (remoteLogEnabled && consoleEnabled) {
            com.google.android.gms.internal.firebase_auth_api.a_2.t("MCS-->", message, tag)
        }
    }

    @JvmStatic
    fun logInfo(message: String?) {
        logInfoWithTag("mcssdk---", message)
    }

    @JvmStatic
    fun createProxy(
        clazz: Class<*>,
        handler: InvocationHandler?,
    ): Any? {
        // A null handler yields null rather than a proxy.
        if (handler == null) return null
        // The proxy is defined in this object's class loader and implements only clazz.
        // Proxy.newProxyInstance accepts it only if clazz is an interface.
        val proxy =
            java.lang.reflect.Proxy.newProxyInstance(
                Logger::class.java.classLoader,
                arrayOf<Class<*>>(clazz),
                handler,
            )
        // The cast matches because the proxy implements clazz.
        return clazz.cast(proxy)
    }

    @JvmStatic
    fun getEmojiConfig(context: Context): FontEmojiConfig? {
        // From API 28 a CaptureSurfaceCallbackSuccess is used in place of the base ActivateAction.
        // Both are built with 7 and supply getSignatures below.
        val util: ActivateAction =
            if (Build.VERSION.SDK_INT >= 28) {
                CaptureSurfaceCallbackSuccess(7)
            } else {
                ActivateAction(7)
            }
        val pm = context.packageManager
        // A null package manager fails here, before any query is made.
        Preconditions.checkNotNull(pm, "Package manager required to locate emoji font provider")

        val fontProviderIntent =
            Intent("androidx.content.action.LOAD_EMOJI_FONT")
        val resolveInfos = pm.queryIntentContentProviders(fontProviderIntent, 0)
        var fontInfo: ProviderInfo? = null

        // the first provider that belongs to a system app
        for (resolveInfo in resolveInfos) {
            val providerInfo = resolveInfo.providerInfo
            if (providerInfo == null) continue
            val applicationInfo = providerInfo.applicationInfo
            if (applicationInfo != null && (applicationInfo.flags and 1) == 1) {
                fontInfo = providerInfo
                break
            }
        }

        // e stays null when no system provider is found or its package lookup fails, and the
        // method then returns null.
        var e: Y? = null
        if (fontInfo != null) {
            try {
                val provider = fontInfo.authority
                val packageName = fontInfo.packageName
                val signaturesArray =
                    util.getSignatures(
                        pm,
                        packageName,
                    )

                // Each signature is converted to bytes, and the whole list becomes the single
                // element of an outer list.
                val signatures =
                    kotlin.collections.ArrayList<ByteArray?>(
                        signaturesArray!!.size,
                    )
                for (signature in signaturesArray) {
                    signatures.add(
                        signature!!.toByteArray(),
                    )
                }
                val singletonList = listOf(signatures)

                e = Y(singletonList, provider, packageName, "emojicompat-emoji-font")
            } catch (ex: android.content.pm.PackageManager.NameNotFoundException) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", ex)
            }
        }

        return if (e != null) FontEmojiConfig(PendingRequest(context, e)) else null
    }

    /**
     * Length of packageKey in characters.
     */
    private const val PACKAGE_KEY_LENGTH = 24

    /**
     * Zero padding appended before the cut. It must stay at least PACKAGE_KEY_LENGTH so that
     * substring cannot go out of range.
     */
    private const val PACKAGE_KEY_BASE_LENGTH = 28

    /**
     * Minimum in bytes (16 bytes = 128 bits). exportLen, the decoded material length and the salt
     * size are all checked against it.
     */
    private const val MIN_ROOT_KEY_LENGTH = 16

    /**
     * Minimum gap in milliseconds between calls that isThrottled lets through.
     */
    private const val THROTTLE_INTERVAL_MS = 600L
}
