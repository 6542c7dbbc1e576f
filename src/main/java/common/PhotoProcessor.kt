/*
 * Bundles unrelated static helpers in the companion object. The largest is the capture pipeline:
 * decodeJpeg turns JPEG bytes into an upright bitmap plus exposure metadata. processPhoto then
 * runs the filter, watermark, border and encode stages in that order, calling applyWatermark,
 * renderFramedPhoto, trackBitmap and logStageDuration, and recycles every intermediate bitmap it
 * created. The cookie helpers share the companion's cookieManager, cookieReady and cookieEnabled
 * state. getCookie and setCookie set that state up lazily through initCookieManager before they
 * use it. The rest covers device-brand helper selection, resource lookup, a byte cipher, Facebook
 * feature detection from stack traces and a status-code table.
 */
package common

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.SystemClock
import android.preference.PreferenceManager
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.util.Log
import android.webkit.CookieManager
import anet.channel.thread.ThreadPoolExecutorFactory
import anet.channel.util.ALog
import appstate.AppContextHolder
import app.camera3.ArtworkRenderer
import app.camera3.BorderStyle
import brand.BrandHelper
import callback.ResultCallback
import app.camera.AspectRatio
import app.camera.BorderCaptureMetadata
import app.camera.BorderDefinition
import app.camera.BorderManager
import app.camera.CaptureContext
import app.camera.Lut3D
import app.camera.PaletteValues
import app.camera.ProcessedPhotos
import app.security.compat.CompatHelper
import app.dispatch2.Rc4State
import app.device.CookieTask
import app.device.XiaomiHelper
import exif.JpegExifReader
import feature.FeatureManager
import feature.FeatureType
import flags.CookieFlags
import hashing.HashUtils
import app.util3.BlurUtils
import io.sentry.hints.i_2
import lenovo.LenovoHelper
import app.log.AppLog
import app.push.client.CookieMonitorTask
import app.push.client.CookieSetupTask
import nubia.NubiaHelper
import oppo.OppoHelper
import org.json.JSONArray
import report.AnalysisLogReport
import report.LogType
import samsung.SamsungHelper
import app.sdk.provider.FacebookSdkHolder
import sdk.SdkContext
import vivo.VivoHelper
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Date
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Abstract members must be supplied by subclasses; all the working code lives in the companion
 * object and can be called without an instance.
 */
abstract class PhotoProcessor {
    abstract fun applyInputFilters(filters: Array<InputFilter>): Array<InputFilter>
    abstract fun wrapTransformation(transformationMethod: TransformationMethod): TransformationMethod
    abstract fun getCurrentValue(): Any?
    abstract fun isEnabled(): Boolean
    abstract fun withConfigListener(targetUrl: String, listener: ResultCallback<*>): PhotoProcessor
    abstract fun setFlagValue(value: Boolean)
    abstract fun setEnabledFlag(enabled: Boolean)

    companion object {
        // Cleared only when initCookieManager fails, after which getCookie and setCookie return
        // early for the rest of the process.
        var cookieEnabled = true
        // Assigned in initCookieManager from the default shared preferences of the context it
        // receives.
        var preferences: SharedPreferences? = null
        var appContext: Context? = null
        var cookieManager: CookieManager? = null
        var vendorHelper: BrandHelper? = null
        var featureCheckEnabled = false
        // Read by renderFramedPhoto when it builds the metadata stamp; @Volatile lets a value
        // written on one thread be seen by the rendering thread.
        @Volatile
        var defaultExifInfo: BorderCaptureMetadata? = null
        // Set once by initCookieManager whether setup succeeds or fails, so setup is attempted at
        // most once; @Volatile makes the flag visible to other threads.
        @Volatile
        var cookieReady = false

        // Chooses a vendor helper from Build.BRAND with case-insensitive matches, trying the brand
        // groups in the order below. An empty brand gives null. A brand outside every group is
        // still given CompatHelper if either of the two checked system properties is non-empty. It
        // gets i_2 for meizu/mblu, and null otherwise.
        fun createBrandHelper(): BrandHelper? {
            val brand = Build.BRAND
            if (TextUtils.isEmpty(brand)) {
                return null
            } else if (!brand.equals("huawei", ignoreCase = true)
                   && !brand.equals("honor", ignoreCase = true)
                   && !brand.equals("华为", ignoreCase = true)) {
                if (!brand.equals("xiaomi", ignoreCase = true)
                   && !brand.equals("redmi", ignoreCase = true)
                   && !brand.equals("meitu", ignoreCase = true)
                   && !brand.equals("小米", ignoreCase = true)
                   && !brand.equals("blackshark", ignoreCase = true)) {
                    if (brand.equals("vivo", ignoreCase = true)) {
                        return VivoHelper(11)
                    } else if (!brand.equals("oppo", ignoreCase = true)
                               && !brand.equals("oneplus", ignoreCase = true)
                               && !brand.equals("realme", ignoreCase = true)) {
                        if (!brand.equals("lenovo", ignoreCase = true)
                           && !brand.equals("zuk", ignoreCase = true)) {
                            if (brand.equals("nubia", ignoreCase = true)) {
                                return NubiaHelper(10)
                            } else if (brand.equals("samsung", ignoreCase = true)) {
                                return SamsungHelper(11)
                            } else if (TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))
                                       && TextUtils.isEmpty(getSystemProperty("hw_sc.build.platform.version"))) {
                                return if (brand.equals("meizu", ignoreCase = true)
                                              || brand.equals("mblu", ignoreCase = true))
                                    i_2(10)
                                else
                                    null
                            } else {
                                return CompatHelper(10)
                            }
                        } else {
                            // The Lenovo/ZUK helper is built with its no-argument constructor, and
                            // both flags are cleared before it is returned.
                            val lenovoHelper = LenovoHelper()
                            lenovoHelper.flagValue = false
                            lenovoHelper.fieldValue = false
                            return lenovoHelper
                        }
                    } else {
                        return OppoHelper(0).apply { this.value = false }
                    }
                } else {
                    return XiaomiHelper(11)
                }
            } else {
                return CompatHelper(10)
            }
        }

        // Looks up a string resource by name in the given package. getIdentifier returns 0 for an
        // unknown name, which is logged and mapped to null like an empty name or a
        // NotFoundException.
        fun getStringResource(
            context: Context,
            packageName: String,
            resName: String
        ): String? {
            if (TextUtils.isEmpty(resName)) {
                Log.w("ResourcesUtils", "resName is empty")
                return null
            } else {
                val resId = context.resources.getIdentifier(resName, "string", packageName)
                if (resId == 0) {
                    Log.w("ResourcesUtils", "resId == 0")
                    return null
                } else {
                    return try {
                        context.resources.getString(resId)
                    } catch (exception: Resources.NotFoundException) {
                        Log.e("ResourcesUtils", "resources not fund${exception.message}")
                        null
                    }
                }
            }
        }

        // Builds the resource name from the prefix followed by the SHA-256 digest of the UTF-8
        // bytes of source, passed through HashUtils.toHex. It then looks that name up with
        // getStringResource. A missing digest algorithm or charset is logged and yields null.
        fun getHashedStringResource(
            context: Context,
            packageName: String,
            prefix: String,
            source: String
        ): String? {
            return try {
                val bytes = source.toByteArray(charset("utf-8"))
                val digest = MessageDigest.getInstance("SHA-256").digest(bytes)
                val resName = prefix + HashUtils.toHex(digest)
                getStringResource(context, packageName, resName)
            } catch (ex: NoSuchAlgorithmException) {
                Log.e("ResourcesUtils", "getResources exception:${ex.message}")
                null
            } catch (ex: UnsupportedEncodingException) {
                Log.e("ResourcesUtils", "getResources exception:${ex.message}")
                null
            }
        }

        // Calls the platform's hidden SystemProperties.get(String) by reflection. Any Throwable,
        // such as a missing class or blocked access, gives an empty string instead of an
        // exception.
        fun getSystemProperty(property: String): String? {
            return try {
                val clazz = Class.forName("android.os.SystemProperties")
                val method = clazz.getDeclaredMethod("get", String::class.java)
                method.invoke(null, property) as String?
            } catch (ex: Throwable) {
                ""
            }
        }

        // XORs data in place with a keystream from the fixed key string and returns that same
        // array, so applying it twice restores the input. The state starts at i = j = 0 on every
        // call, so each call uses the keystream from its start. If key scheduling throws, for
        // example when a key index is out of range, state becomes null and the method returns null
        // without touching data.
        fun rc4Crypt(data: ByteArray): ByteArray? {
            var state: Rc4State? = Rc4State()
            state?.let {
                it.box = IntArray(256)
                it.i = 0
                it.j = 0
            }
            // KSA
            for (n in 0..255) {
                state?.let {
                    (it.box as IntArray)[n] = n
                }
            }
            // i walks the key string one character per round, wrapping at 256; j accumulates the
            // swap position for the permutation.
            var i = 0
            var j = 0
            for (n in 0..255) {
                try {
                    val box = state!!.box as IntArray
                    j = (j + "QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK"[i].code + box[n]) % 256
                    // Swaps box[n] and box[j]: the `also` block runs after box[j] has been read,
                    // so the old box[j] lands in box[n].
                    box[n] = box[j].also { box[j] = box[n] }
                    i = (i + 1) % 256
                } catch (ex: Exception) {
                    state = null
                    break
                }
            }
            state?.let {
                // Keystream indices resume from the state's i and j, which are 0 here, and are
                // written back after the loop.
                var i2 = it.i
                var j2 = it.j
                val s = it.box as IntArray
                // PRGA
                for (byteIndex in data.indices) {
                    i2 = (i2 + 1) % 256
                    j2 = (j2 + s[i2]) % 256
                    s[i2] = s[j2].also { s[j2] = s[i2] }
                    val keyByte = s[(s[i2] + s[j2]) % 256]
                    // Each output byte is the input byte XORed with the permutation entry at
                    // (s[i2] + s[j2]) mod 256.
                    data[byteIndex] = (keyByte xor data[byteIndex].toInt()).toByte()
                }
                it.i = i2
                it.j = j2
                return data
            }
            return null
        }

        // Draws source onto a new ARGB_8888 bitmap of the same size, then places the watermark
        // centred horizontally near the bottom. It is 30% of the source width wide, keeps its own
        // aspect ratio, and has a bottom gap of 6% of the source width. Example: a 4000x3000
        // source and a 1000x200 watermark give a 1200x240 box at left 1400, top 2520, right 2600,
        // bottom 2760.
        fun applyWatermark(source: Bitmap, watermark: Bitmap): Bitmap {
            val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            canvas.drawBitmap(source, 0f, 0f, null as android.graphics.Paint?)
            val watermarkWidth = source.width * 0.3f
            val watermarkHeight = watermark.height * watermarkWidth / watermark.width
            val paddingBottom = source.width * 0.06f
            val left = (source.width - watermarkWidth) / 2.0f
            val bottom = source.height - paddingBottom
            // The right edge (watermarkWidth + width) / 2 equals left + watermarkWidth, so the box
            // stays centred.
            val destRect = RectF(left, bottom - watermarkHeight, (watermarkWidth + source.width) / 2.0f, bottom)
            // Flag 1 is Paint.ANTI_ALIAS_FLAG; bitmap filtering smooths the scaling of the
            // watermark.
            val paint = Paint(1)
            paint.isFilterBitmap = true
            canvas.drawBitmap(watermark, null, destRect, paint)
            return result
        }

        // Builds the framed output. The border layout gives the canvas aspect ratio and the area
        // the photo should cover, and the metadata stamp gives the background, style, photo
        // rectangle and overlay artwork. The canvas is sized so the photo keeps its resolution
        // inside that area. Returns null if the layout, stamp or a usable canvas size cannot be
        // produced. sourceForExif is only used as the source of the blurred background.
        fun renderFramedPhoto(
            photo: Bitmap,
            sourceForExif: Bitmap,
            border: BorderDefinition,
            borderManager: BorderManager,
            context: CaptureContext,
            capturedAt: Date
        ): Bitmap? {
            val layout = borderManager.resolveLayout(border, context.borderAspect) ?: return null
            // With no capture metadata recorded, a stamp is still built, with all four exposure
            // fields null.
            val metadata = defaultExifInfo ?: BorderCaptureMetadata(null, null, null, null)
            val artwork = borderManager.createMetadataStamp(
                border,
                context.borderAspect,
                context.deviceName,
                metadata,
                capturedAt
            ) ?: return null
            val aspectRatio = layout.canvasAspectRatio
            val contentRect = layout.contentRectNorm
            val photoRect = (if (photo.width > 0 && photo.height > 0) {
                if (layout.photoPlacementAspectFill) {
                    // Aspect-fill canvas: the width is the smaller of what the photo's width and
                    // height would each need to fill the content area, floored. Example: a
                    // 3000x4000 photo, a content area 0.9 by 0.8 and aspect 0.75 give min(3333.3,
                    // 3750) = 3333 wide and round(3333 / 0.75) = 4444 high.
                    val width = floor(min(photo.width / contentRect.width, (photo.height * aspectRatio) / contentRect.height))
                    val height = (width / aspectRatio).roundToInt()
                    if (width < 1.0f || height < 1) null else Pair(width.toInt(), height)
                } else {
                    // Non-fill canvas: each side is scaled separately so the photo exactly spans
                    // the content area; a 3000x4000 photo in a 0.9 by 0.8 area gives 3333x5000.
                    val width = (photo.width / contentRect.width).roundToInt()
                    val height = (photo.height / contentRect.height).roundToInt()
                    if (width < 1 || height < 1) null else Pair(width, height)
                }
            } else {
                null
            }) ?: return null

            val bitmap = Bitmap.createBitmap(photoRect.first, photoRect.second, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(artwork.canvasBackground)
            val canvasRect = RectF(0.0f, 0.0f, photoRect.first.toFloat(), photoRect.second.toFloat())
            if (artwork.style == BorderStyle.LOCAL1) {
                // LOCAL1 fills the canvas with a blurred copy of sourceForExif. The blur gets the
                // canvas aspect ratio and min(half the canvas width, 512). A null blur result
                // aborts the render.
                val blurred = BlurUtils.blur(sourceForExif, photoRect.first / photoRect.second.toFloat(), min((photoRect.first * 0.5f).roundToInt(), 512)) ?: return null
                val paint = Paint(1).apply { isFilterBitmap = true }
                canvas.drawBitmap(blurred, null, canvasRect, paint)
                blurred.recycle()
                // A translucent black wash (alpha 0x1a) is laid over the blurred background to
                // darken it slightly.
                canvas.drawColor(0x1a000000)
            }

            val normalized = artwork.contentRectNorm
            // The photo rectangle comes from the stamp's normalised content rect, mapped onto the
            // canvas in pixels; it can differ from the layout rect used to size the canvas.
            val destRect = RectF(
                canvasRect.left + normalized.left * canvasRect.width(),
                canvasRect.top + normalized.top * canvasRect.height(),
                canvasRect.left + normalized.right * canvasRect.width(),
                canvasRect.top + normalized.bottom * canvasRect.height()
            )
            val paint = Paint(1).apply { isFilterBitmap = true }
            if (artwork.style == BorderStyle.LOCAL1) {
                // The corner radius scales with canvas width at 16 per 375, e.g. 142.2 px on a
                // 3333 px canvas. The clip is saved here and must be matched by the restore below,
                // or the artwork would be clipped too.
                val cornerRadius = photoRect.first * 16f / 375f
                canvas.save()
                canvas.clipPath(Path().apply {
                    addRoundRect(destRect, cornerRadius, cornerRadius, Path.Direction.CW)
                })
            }

            // Only non-fill layouts without LOCAL1 stretch the whole photo into the rectangle.
            // Every other case centre-crops the photo to the rectangle's aspect ratio first, so it
            // is never distorted.
            if (!layout.photoPlacementAspectFill && artwork.style != BorderStyle.LOCAL1) {
                canvas.drawBitmap(photo, null, destRect, paint)
            } else {
                val photoRatio = photo.width.toFloat() / photo.height
                val destRatio = destRect.width() / destRect.height()
                // Crop the dimension that is too long. Example: a 4000x3000 photo (1.33) into a
                // square rectangle (1.0) gives a 3000x3000 crop starting at x = 500.
                val cropSize = if (photoRatio > destRatio) {
                    Pair((photo.height * destRatio).roundToInt(), photo.height)
                } else {
                    Pair(photo.width, (photo.width / destRatio).roundToInt())
                }
                val cropX = 0.coerceAtLeast((photo.width - cropSize.first) / 2)
                val cropY = 0.coerceAtLeast((photo.height - cropSize.second) / 2)
                val srcRect = Rect(
                    cropX,
                    cropY,
                    cropSize.first + cropX,
                    cropSize.second + cropY
                )
                canvas.drawBitmap(photo, srcRect, destRect, paint)
            }
            if (artwork.style == BorderStyle.LOCAL1) {
                canvas.restore()
            }
            // The artwork is drawn last and across the whole canvas, so it sits over both the
            // background and the photo.
            ArtworkRenderer.drawArtwork(canvas, artwork, canvasRect)
            return bitmap
        }

        fun describeValue(value: Any, label: String): String = "$label value: $value"

        // Centre-crops source to the inverse of aspectRatio.ratio. Example: ratio 4/3 gives a
        // target of 0.75, and a 3000x3000 source becomes 2250x3000 starting at x = 375. Within
        // 0.01 of the target, the source instance itself is returned, so the caller may get back
        // the same bitmap it passed in.
        fun cropToAspect(source: Bitmap, aspectRatio: AspectRatio): Bitmap {
            val targetAspect = 1.0f / aspectRatio.ratio
            val sourceAspect = source.width / source.height.toFloat()
            if (abs(sourceAspect - targetAspect) < 0.01f) {
                return source
            }

            val cropSize = if (sourceAspect > targetAspect) {
                Pair((source.height * targetAspect).roundToInt(), source.height)
            } else {
                Pair(source.width, (source.width / targetAspect).roundToInt())
            }

            val cropX = 0.coerceAtLeast((source.width - cropSize.first) / 2)
            val cropY = 0.coerceAtLeast((source.height - cropSize.second) / 2)
            return Bitmap.createBitmap(source, cropX, cropY, cropSize.first, cropSize.second)
        }

        // Decodes JPEG bytes into a bitmap turned upright by EXIF orientation, optionally
        // mirrored, and reads four exposure values from the same bytes. An unreadable EXIF block
        // only loses orientation and metadata. A bitmap that cannot be decoded gives null.
        fun decodeJpeg(
            data: ByteArray,
            flipHorizontally: Boolean,
            maxDimension: Int?
        ): Pair<Bitmap, BorderCaptureMetadata>? {
            val metadataResult = runCatching { JpegExifReader(ByteArrayInputStream(data)) }
            val exifReader = if (metadataResult.isFailure) {
                null
            } else {
                metadataResult.getOrNull()
            }

            val options = BitmapFactory.Options()
            // A bounds-only decode reads the size first. inSampleSize then doubles while the short
            // side divided by twice the current size still reaches maxDimension. Example: a short
            // side of 3000 with a maximum of 1000 stops at 2, since 3000 / 4 = 750 is below 1000.
            if (maxDimension != null && maxDimension > 0) {
                options.inSampleSize = 1
                options.inJustDecodeBounds = true
                BitmapFactory.decodeByteArray(data, 0, data.size, options)

                while (min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxDimension) {
                    options.inSampleSize *= 2
                }
                options.inJustDecodeBounds = false
            }

            var bitmap = BitmapFactory.decodeByteArray(data, 0, data.size, options) ?: return null
            val orientation = exifReader?.getIntAttribute(1, "Orientation") ?: 1
            val matrix = Matrix()
            // Handles EXIF orientations 2, 3, 4, 6 and 8 as a mirror or rotation; 1 and any other
            // value leave the matrix identity and the bitmap unchanged.
            when (orientation) {
                2 -> matrix.postScale(-1.0f, 1.0f)
                3 -> matrix.postRotate(180.0f)
                4 -> matrix.postScale(1.0f, -1.0f)
                6 -> matrix.postRotate(90.0f)
                8 -> matrix.postRotate(270.0f)
            }

            if (!matrix.isIdentity) {
                val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                // createBitmap may return the same instance; it is recycled only when a new bitmap
                // was made, so the one in use is never recycled.
                if (rotated !== bitmap) {
                    bitmap.recycle()
                }
                bitmap = rotated
            }

            // Mirroring is applied after the EXIF correction, so it acts on the upright image.
            if (flipHorizontally) {
                val flipMatrix = Matrix()
                flipMatrix.postScale(-1.0f, 1.0f)
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, flipMatrix, true)
            }

            // Each value is kept only if finite and positive: the abs check fails for infinities
            // and NaN, so bad or zero tags become null.
            val focal35 = exifReader?.getDoubleAttribute("FocalLengthIn35mmFilm")?.takeIf { abs(it) <= Double.MAX_VALUE && it > 0.0 }
            val aperture = exifReader?.getDoubleAttribute("FNumber")?.takeIf { abs(it) <= Double.MAX_VALUE && it > 0.0 }
            val exposureTime = exifReader?.getDoubleAttribute("ExposureTime")?.takeIf { abs(it) <= Double.MAX_VALUE && it > 0.0 }
            val iso = exifReader?.getDoubleAttribute("PhotographicSensitivity")?.takeIf { abs(it) <= Double.MAX_VALUE && it > 0.0 }
            return Pair(bitmap, BorderCaptureMetadata(focal35, aperture, exposureTime, iso))
        }

        // When enabled, maps the stack frames of error to Facebook SDK features by class-name
        // prefix. Each matched feature is recorded in the FEATURE_MANAGER preferences. If the SDK
        // holder is enabled and anything matched, the set of feature names is sent as an analysis
        // log report.
        fun reportFacebookFeatures(error: Throwable) {
            if (!featureCheckEnabled) {
                return
            }

            val detected = HashSet<String>()
            error.stackTrace.forEach { frame ->
                val className = frame.className
                // The class-prefix table is filled lazily on first use
                val featureMapping = synchronized(FeatureManager) {
                    val mapping = FeatureManager.featureMapping
                    if (mapping.isEmpty()) {
                        mapping[FeatureType.AAM] = arrayOf("com.facebook.appevents.aam.")
                        mapping[FeatureType.CodelessEvents] = arrayOf("com.facebook.appevents.codeless.")
                        mapping[FeatureType.CloudBridge] = arrayOf("com.facebook.appevents.cloudbridge.")
                        mapping[FeatureType.ErrorReport] = arrayOf("com.facebook.internal.instrument.errorreport.")
                        mapping[FeatureType.AnrReport] = arrayOf("com.facebook.internal.instrument.anrreport.")
                        mapping[FeatureType.PrivacyProtection] = arrayOf("com.facebook.appevents.ml.")
                        mapping[FeatureType.SuggestedEvents] = arrayOf("com.facebook.appevents.suggestedevents.")
                        mapping[FeatureType.RestrictiveDataFiltering] =
                            arrayOf("com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager")
                        mapping[FeatureType.IntelligentIntegrity] =
                            arrayOf("com.facebook.appevents.integrity.IntegrityManager")
                        mapping[FeatureType.ProtectedMode] = arrayOf("com.facebook.appevents.integrity.ProtectedModeManager")
                        mapping[FeatureType.MACARuleMatching] =
                            arrayOf("com.facebook.appevents.integrity.MACARuleMatchingManager")
                        mapping[FeatureType.BlocklistEvents] =
                            arrayOf("com.facebook.appevents.integrity.BlocklistEventsManager")
                        mapping[FeatureType.FilterRedactedEvents] =
                            arrayOf("com.facebook.appevents.integrity.RedactedEventsManager")
                        mapping[FeatureType.FilterSensitiveParams] =
                            arrayOf("com.facebook.appevents.integrity.SensitiveParamsManager")
                        mapping[FeatureType.EventDeactivation] = arrayOf("com.facebook.appevents.eventdeactivation.")
                        mapping[FeatureType.OnDeviceEventProcessing] = arrayOf("com.facebook.appevents.ondeviceprocessing.")
                        mapping[FeatureType.IapLogging] = arrayOf("com.facebook.appevents.iap.")
                        mapping[FeatureType.Monitoring] = arrayOf("com.facebook.internal.logging.monitor")
                    }
                    mapping
                }

                var featureType = FeatureType.Unknown
                // A frame gets the first feature whose prefix matches its class name; frames that
                // match nothing stay Unknown and are skipped.
                search@ for ((feature, prefixes) in featureMapping) {
                    for (prefix in prefixes) {
                        if (className.startsWith(prefix)) {
                            featureType = feature
                            break@search
                        }
                    }
                }

                if (featureType != FeatureType.Unknown) {
                    SdkContext.applicationContext()
                        .getSharedPreferences("com.facebook.internal.FEATURE_MANAGER", 0)
                        .edit()
                        .putString("FBSDKFeature$featureType", "17.0.2")
                        .apply()
                    // A HashSet means each feature is reported once even if many frames match it.
                    detected.add(featureType.toString())
                }
            }

            if (FacebookSdkHolder.isEnabled() && detected.isNotEmpty()) {
                val dataSet = JSONArray(detected)
                val report = AnalysisLogReport()
                report.type = LogType.Analysis
                // The timestamp is in whole seconds and also names the report file.
                val timestamp = System.currentTimeMillis() / 1000L
                report.timestamp = timestamp
                report.data = dataSet
                report.fileName = "analysis_log_$timestamp.json"
                report.send()
            }
        }

        // Runs the capture pipeline and returns the final JPEG plus, when a border is configured,
        // the JPEG encoded just before framing. The LUT filter always comes first. The watermark
        // is applied to the filtered image, and the border is drawn over the watermarked one.
        // Returns null when a watermark is required but missing, or when an encode or the frame
        // render fails. Every intermediate bitmap is recycled in the finally block, but source is
        // never tracked, so it stays owned by the caller.
        fun processPhoto(
            source: Bitmap,
            context: CaptureContext,
            capturedAt: Date
        ): ProcessedPhotos? {
            val palette = context.palette
            val lut = context.lut
            val outputBitmaps = ArrayList<Bitmap>()
            var previousTimestamp = SystemClock.uptimeMillis()

            return try {
                // Filtering runs when a LUT is set or the palette differs from a default
                // PaletteValues; a palette change alone uses Lut3D.IDENTITY.
                val filtered = if (lut != null || palette != PaletteValues()) {
                    (lut ?: Lut3D.IDENTITY).applyLut(source, palette).also {
                        trackBitmap(source, outputBitmaps, it)
                    }
                } else {
                    source
                }
                var current = filtered
                previousTimestamp = logStageDuration(previousTimestamp, "filter")

                if (context.shouldAddWatermark) {
                    val watermark = context.watermark ?: return null
                    // Applied to filtered, not current; both are the same bitmap at this point.
                    current = applyWatermark(filtered, watermark)
                    trackBitmap(source, outputBitmaps, current)
                }
                previousTimestamp = logStageDuration(previousTimestamp, "watermark")

                val border = context.borderDefinition
                val borderManager = context.borderRepository
                // This JPEG captures the image after filtering and watermarking but before the
                // border. It is produced whenever a border is set, even if no border manager is
                // available to draw the frame.
                val framedJpeg = if (border != null) {
                    ByteArrayOutputStream().let {
                        if (!current.compress(Bitmap.CompressFormat.JPEG, 95, it)) {
                            null
                        } else {
                            it.toByteArray()
                        }
                    }
                } else {
                    null
                }
                if (border != null && framedJpeg == null) {
                    return null
                }
                previousTimestamp = logStageDuration(previousTimestamp, "encodeExtra")

                if (border != null && borderManager != null) {
                    // filtered is passed as the blur source, so the LOCAL1 background uses the
                    // image without the watermark.
                    current = renderFramedPhoto(
                        current,
                        filtered,
                        border,
                        borderManager,
                        context,
                        capturedAt
                    ) ?: return null
                    trackBitmap(source, outputBitmaps, current)
                }
                previousTimestamp = logStageDuration(previousTimestamp, "border")

                // Encoded at JPEG quality 95, the same as the pre-border copy. Encoding happens
                // before the finally block recycles current.
                val mainJpeg = ByteArrayOutputStream().let {
                    if (!current.compress(Bitmap.CompressFormat.JPEG, 95, it)) {
                        null
                    } else {
                        it.toByteArray()
                    }
                } ?: return null
                logStageDuration(previousTimestamp, "encodeMain")
                ProcessedPhotos(mainJpeg, framedJpeg)
            } finally {
                outputBitmaps.forEach { it.recycle() }
            }
        }

        // Logs the time since startTime and returns the current time, so each call starts the
        // timer for the next stage.
        fun logStageDuration(startTime: Long, stageName: String): Long {
            val now = SystemClock.uptimeMillis()
            AppLog.debug("Camera", "photo $stageName durationMs=${now - startTime}")
            return now
        }

        // Uses identity comparison: the caller's source is never added, and a bitmap already in
        // the buffer is not added again, so each is recycled exactly once.
        fun trackBitmap(source: Bitmap, buffer: ArrayList<Bitmap>, candidate: Bitmap) {
            if (candidate !== source && !buffer.any { it === candidate }) {
                buffer.add(candidate)
            }
        }

        // Returns the cookie for url from the platform CookieManager, setting it up first if
        // needed. It gives null when cookies are disabled by CookieFlags, when no app context
        // exists for setup, when setup failed, or when the lookup throws. A monitor task is
        // submitted with the url and the result, including null.
        @Synchronized
        fun getCookie(url: String?): String? {
            if (!CookieFlags.enabled) {
                return null
            }

            if (!cookieReady) {
                AppContextHolder.context?.let { initCookieManager(it) }
            }

            if (!cookieReady || !cookieEnabled) {
                return null
            }

            val cookie = try {
                cookieManager?.getCookie(url)
            } catch (ex: Throwable) {
                ALog.e("anet.CookieManager", "get cookie failed. url=$url", null, ex)
                null
            }

            ThreadPoolExecutorFactory.submitCookieMonitor(CookieMonitorTask(url, cookie, 1))
            return cookie
        }

        // Maps a connection status code to its constant name; codes with no entry, such as 1, 9,
        // 11 or 12, produce the "unknown status code" text.
        fun connectionStatusToString(statusCode: Int): String = when (statusCode) {
            -1 -> "SUCCESS_CACHE"
            0 -> "SUCCESS"
            2 -> "SERVICE_VERSION_UPDATE_REQUIRED"
            3 -> "SERVICE_DISABLED"
            4 -> "SIGN_IN_REQUIRED"
            5 -> "INVALID_ACCOUNT"
            6 -> "RESOLUTION_REQUIRED"
            7 -> "NETWORK_ERROR"
            8 -> "INTERNAL_ERROR"
            10 -> "DEVELOPER_ERROR"
            13 -> "ERROR"
            14 -> "INTERRUPTED"
            15 -> "TIMEOUT"
            16 -> "CANCELED"
            17 -> "API_NOT_CONNECTED"
            18 -> "DEAD_CLIENT"
            19 -> "REMOTE_EXCEPTION"
            20 -> "CONNECTION_SUSPENDED_DURING_CALL"
            21 -> "RECONNECTION_TIMED_OUT_DURING_UPDATE"
            22 -> "RECONNECTION_TIMED_OUT"
            else -> "unknown status code: $statusCode"
        }

        // Reads the boolean application meta-data flag for Flutter content sizing. 128 is
        // PackageManager.GET_META_DATA, which is needed for metaData to be filled. A missing
        // package, missing meta-data or missing key all give false.
        fun isContentSizingEnabled(context: Context): Boolean {
            val metadata = try {
                val appInfo = context.applicationContext.packageManager.getApplicationInfo(
                    context.applicationContext.packageName,
                    128
                )
                appInfo.metaData
            } catch (ex: PackageManager.NameNotFoundException) {
                Log.e("ContentSizingFlag", "Could not get metadata", ex)
                null
            }
            return metadata?.getBoolean("io.flutter.embedding.android.EnableContentSizing", false) ?: false
        }

        // Stores cookie for url with the same gating and lazy setup as getCookie. It flushes right
        // after so the cookie store is written to storage. Failures are logged, not thrown.
        @Synchronized
        fun setCookie(url: String?, cookie: String?) {
            if (!CookieFlags.enabled) {
                return
            }

            if (!cookieReady) {
                AppContextHolder.context?.let { initCookieManager(it) }
            }

            if (!cookieReady || !cookieEnabled) {
                return
            }

            try {
                cookieManager?.setCookie(url, cookie)
                cookieManager?.flush()
            } catch (ex: Throwable) {
                ALog.e("anet.CookieManager", "set cookie failed.", null, ex, "url", url)
            }
        }

        // Stores every value of Set-Cookie and Set-Cookie2 headers, matched case-insensitively,
        // through setCookie, one value per call, and queues a monitor task for each. It is a no-op
        // when cookies are disabled or url or headers is null.
        fun setCookiesFromHeaders(url: String?, headers: Map<String?, List<String>>?) {
            if (!CookieFlags.enabled || url == null || headers == null) {
                return
            }

            try {
                for ((headerName, values) in headers) {
                    // Header maps can carry a null key, such as the status line from
                    // HttpURLConnection, so it is skipped.
                    if (headerName == null) {
                        continue
                    }

                    if (headerName.equals("Set-Cookie", ignoreCase = true) ||
                        headerName.equals("Set-Cookie2", ignoreCase = true)
                    ) {
                        for (headerValue in values) {
                            setCookie(url, headerValue)
                            ThreadPoolExecutorFactory.submitCookieMonitor(
                                CookieTask(headerValue, 1)
                            )
                        }
                    }
                }
            } catch (ex: Exception) {
                ALog.e(
                    "anet.CookieManager",
                    "set cookie failed",
                    null,
                    ex,
                    "url",
                    url
                )
            }
        }

        // Sets up the WebView CookieManager to accept cookies and loads the default preferences,
        // once per process. Both getCookie and setCookie call it and share the companion's lock
        // through @Synchronized. If setup throws, cookieEnabled is cleared so later calls do
        // nothing.
        @Synchronized
        fun initCookieManager(context: Context) {
            if (!CookieFlags.enabled || cookieReady) {
                return
            }

            try {
                val setupStart = System.currentTimeMillis()
                cookieManager = CookieManager.getInstance().apply {
                    setAcceptCookie(true)
                }

                preferences = PreferenceManager.getDefaultSharedPreferences(context)
                ThreadPoolExecutorFactory.submitCookieMonitor(CookieSetupTask(5))

                ALog.e("anet.CookieManager", "CookieManager setup.", null, "cost", System.currentTimeMillis() - setupStart)
            } catch (ex: Throwable) {
                cookieEnabled = false
                ALog.e("anet.CookieManager", "Cookie Manager setup failed!!!", null, ex)
            }

            // Marked ready even after a failure, so setup is not retried; the get and set paths
            // then stop at the cookieEnabled check.
            cookieReady = true
        }
    }
}
