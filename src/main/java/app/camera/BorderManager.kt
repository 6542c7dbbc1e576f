/*
 * Keeps a catalogue of photo-border definitions, caches their remote images as local files, and
 * turns a chosen border plus capture metadata into artwork for rendering. The list starts from
 * manifest.json in the borders directory and is requested from the server at most once per
 * instance through fetchBorderList. requestImage queues downloads on a three-thread pool, and
 * getImageFile finds finished files under an MD5-of-URL name. buildBorderItems and isReady read
 * the shared fileCache, failedIds and pendingIds to report each border's state. resolveLayout
 * computes the output aspect and normalized content rectangle per border type, which
 * createMetadataStamp places into its artwork.
 */
package app.camera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import app.camera3.CameraBorderItem
import app.camera3.XtAiBorderArtwork
import app.camera3.BorderStyle
import app.camera3.ResourceState
import nativebridge.RequestTracker
import app.capture.ChipTapListener
import app.dispatch.DeferredCall
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * sessionId is passed unchanged to RequestTracker.send for the border list request.
 */
class BorderManager(appContext: Context, val sessionId: String) {

    @Volatile var loaded = false
    /**
     * Set before the request is sent, so a second call made while the reply is pending returns
     * without sending again.
     */
    @Volatile var requested = false

    /**
     * With three threads, at most three image downloads run at once; pendingIds keeps the same URL
     * from being queued twice.
     */
    val executor = Executors.newFixedThreadPool(3)
    /**
     * mkdirs runs at construction and its result is ignored, so an existing directory is not an
     * error.
     */
    val bordersDir = File(appContext.filesDir, "XtAiCamera/Borders").apply { mkdirs() }
    val manifestFile = File(bordersDir, "manifest.json")

    /**
     * Read synchronously at construction; a missing file, a read error or bad JSON all leave an
     * empty list rather than throwing.
     */
    var borders: List<BorderDefinition> = try {
        val json = FileInputStream(manifestFile).use { it.bufferedReader().readText() }
        parseBorders(JSONObject(json))
    } catch (e: Throwable) { emptyList() }

    /**
     * Maps a URL to its local file; entries are rechecked with isFile before use, so a deleted
     * file falls back to a disk lookup.
     */
    val fileCache = ConcurrentHashMap<String, File>()
    /**
     * Holds URLs, as requestImage checks them; a URL in this set is never queued again by
     * requestImage.
     */
    val failedIds = ConcurrentHashMap.newKeySet<String>()
    /**
     * Holds URLs whose download is queued or running; add returns false for a URL that is already
     * present.
     */
    val pendingIds = ConcurrentHashMap.newKeySet<String>()

    // Only used as the monitor guarding [callbacks].
    val lock = ArrayList<Any>()
    /**
     * Read only as a snapshot taken under lock in notifyCallbacks.
     */
    val callbacks = ArrayList<() -> Unit>()
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Linear search over the current list; a null or unknown id gives null.
     */
    fun findBorder(id: String?): BorderDefinition? =
        if (id == null) null else borders.find { it.id == id }

    /**
     * Returns early for blank URLs, files already on disk and URLs that failed before.
     * pendingIds.add is an atomic check-and-insert, so two concurrent callers cannot both queue
     * the same URL.
     */
    fun requestImage(url: String?) {
        if (url.isNullOrBlank() || getImageFile(url) != null || url in failedIds) return
        if (!pendingIds.add(url)) return
        // The download (to a .tmp file renamed into place) marks the URL failed or cached, takes
        // it off pendingIds and notifies the listeners on the main thread.
        executor.execute(DeferredCall(18, this, url))
    }

    fun fetchBorderList() {
        if (loaded || requested) {
            if (loaded) notifyCallbacks()
            return
        }
        requested = true
        // The reply's data is parsed by ChipTapListener kind 1, which updates the flags, the list
        // and the cache, and notifies listeners.
        RequestTracker.send(sessionId, "business.aiCamera", "listBorders", "{}", 40000L) { reply ->
            ChipTapListener(1, reply.mapCatching { if (!it.success) error("${it.code}: ${it.message}"); JSONObject(it.dataJson ?: "{}") }, this)()
        }
    }

    /**
     * Decodes the whole cached file; null if the file is not on disk or BitmapFactory cannot
     * decode it. It never starts a download.
     */
    fun loadBitmap(url: String?): Bitmap? = getImageFile(url)?.let { BitmapFactory.decodeFile(it.absolutePath) }

    fun getImageFile(url: String?): File? {
        if (url.isNullOrBlank()) return null
        fileCache[url]?.let { if (it.isFile) return it }
        val fileName = "${md5Hex(url)}${getFileExtension(url)}"
        return File(bordersDir, fileName).takeIf { it.isFile }?.also { fileCache[url] = it }
    }

    /**
     * Returns null when the layout cannot be resolved or a needed image is not on disk yet.
     * Callers must fetch the images first, because this method downloads nothing.
     */
    fun createMetadataStamp(
        definition: BorderDefinition,
        style: PhotoAspect,
        deviceName: String,
        metadata: BorderCaptureMetadata,
        now: Date?
    ): XtAiBorderArtwork? {
        val type = definition.type
        val layout = resolveLayout(definition, style) ?: return null

        // Parameters are joined by spaces in the order focal length, aperture, exposure, ISO. Each
        // is skipped if missing, non-finite or not positive, giving text such as "26mm f/1.8
        // 1/125s ISO100".
        val paramsList = mutableListOf<String>()
        metadata.focalLength35mm?.let {
            val v = it.toDouble()
            if (v.isFinite() && v > 0) paramsList.add("${v.roundToInt()}mm")
        }
        // Aperture is added only for LOCAL2 and LOCAL3.
        if (type == ModelSource.LOCAL2 || type == ModelSource.LOCAL3) {
            metadata.aperture?.let {
                val v = it.toDouble()
                if (v.isFinite() && v > 0) paramsList.add("f/${"%.1f".format(Locale.US, v)}")
            }
        }
        metadata.exposureTimeSeconds?.let { exp ->
            val v = exp.toDouble()
            if (v.isFinite() && v > 0) {
                // Times under one second become a rounded reciprocal: 0.008 gives 1/125. Longer
                // times use two decimals with trailing zeros stripped: 2.0 gives "2.00", then "2",
                // and 1.5 gives "1.50", then "1.5".
                var s = if (v < 1.0) {
                    "1/${maxOf(1, (1.0 / v).roundToInt())}"
                } else {
                    "%.2f".format(Locale.US, v)
                        .replace(Regex("\\.0+$"), "")
                        .replace(Regex("(\\.\\d*[1-9])0+$"), "$1")
                }
                // LOCAL2 shows the exposure without a seconds suffix.
                if (type != ModelSource.LOCAL2) s += "s"
                paramsList.add(s)
            }
        }
        metadata.iso?.let { iso ->
            val v = iso.toDouble()
            if (v.isFinite() && v > 0) paramsList.add("ISO${v.roundToInt()}")
        }
        val cameraParams = paramsList.joinToString(" ")

        // Built only when now is non-null and uses the device's default time zone. LOCAL2 puts the
        // date first in year.month.day order; every other type puts the time before
        // day/month/year. LOCAL3 and CLOUD1 ignore the result.
        val dateStr = now?.let {
            val fmt = when (type) {
                ModelSource.LOCAL2 -> "yyyy.MM.dd HH:mm:ss"
                else -> "HH:mm dd/MM/yyyy"
            }
            SimpleDateFormat(fmt, Locale.US).apply {
                timeZone = TimeZone.getDefault()
            }.format(it)
        }

        // The when has no else branch, so each ModelSource value needs its own branch here and in
        // resolveLayout.
        return when (type) {
            ModelSource.LOCAL1 -> {
                val logoImage = loadBitmap(definition.logoImageUrl) ?: return null
                XtAiBorderArtwork(
                    style = BorderStyle.LOCAL1,
                    contentRectNorm = layout.contentRectNorm.toRectF(),
                    logoImage = logoImage,
                    deviceName = deviceName,
                    cameraParameters = cameraParams,
                    timestamp = dateStr
                )
            }

            ModelSource.LOCAL2 -> {
                val logoImage = loadBitmap(definition.logoImageUrl) ?: return null
                XtAiBorderArtwork(
                    style = BorderStyle.LOCAL2,
                    contentRectNorm = layout.contentRectNorm.toRectF(),
                    logoImage = logoImage,
                    deviceName = deviceName,
                    cameraParameters = cameraParams,
                    timestamp = dateStr
                )
            }

            // LOCAL3 is drawn with the NOTIFICATION style and never carries a timestamp.
            ModelSource.LOCAL3 -> {
                val logoImage = loadBitmap(definition.logoImageUrl) ?: return null
                XtAiBorderArtwork(
                    style = BorderStyle.NOTIFICATION,
                    contentRectNorm = layout.contentRectNorm.toRectF(),
                    logoImage = logoImage,
                    deviceName = deviceName,
                    cameraParameters = cameraParams,
                    timestamp = null
                )
            }

            // CLOUD1 uses the frame image for the photo's aspect and shows no camera parameters.
            ModelSource.CLOUD1 -> {
                val variant = definition.cloudVariants?.get(style) ?: return null
                val frameImage = loadBitmap(variant.frameImageUrl) ?: return null
                XtAiBorderArtwork(
                    style = BorderStyle.CUSTOM,
                    contentRectNorm = layout.contentRectNorm.toRectF(),
                    frameImage = frameImage,
                    deviceName = deviceName,
                    cameraParameters = "",
                    timestamp = null
                )
            }
        }
    }

    /**
     * Copies the list under the lock and runs the callbacks outside it, so a callback that changes
     * callbacks cannot disturb the loop. Callbacks run on the calling thread.
     */
    fun notifyCallbacks() {
        synchronized(lock) { callbacks.toList() }.forEach { it() }
    }

    /**
     * Ids not in borders are ignored. Each image URL of each matching border goes through
     * requestImage's checks.
     */
    fun prefetchImages(ids: kotlin.collections.List<String>) {
        borders.filter { it.id in ids }.forEach { def ->
            collectUrls(def).forEach { requestImage(it) }
        }
    }

    /**
     * Only reads state and starts no downloads. READY needs the cover, the icon and every other
     * collected URL on disk. FAILED is chosen when the cover or any collected URL has failed.
     * Otherwise the item shows LOADING, even for URLs that were never requested.
     */
    fun buildBorderItems(selectedId: String?, pendingId: String?): ArrayList<CameraBorderItem> {
        val result = ArrayList<CameraBorderItem>()
        borders.forEach { def ->
            val coverFile = getImageFile(def.coverUrl)
            val iconFile = getImageFile(def.iconUrl)
            val state = when {
                coverFile != null && iconFile != null && isReady(def) -> ResourceState.READY
                def.coverUrl in failedIds -> ResourceState.FAILED
                collectUrls(def).any { it in failedIds } -> ResourceState.FAILED
                else -> ResourceState.LOADING
            }
            result.add(CameraBorderItem(
                itemId = def.id,
                title = def.title,
                localCoverFile = coverFile,
                localIconFile = iconFile,
                resourceState = state,
                isSelected = def.id == selectedId,
                isPendingSelection = def.id == pendingId
            ))
        }
        return result
    }

    /**
     * Checks every URL from collectUrls; as a side effect, getImageFile may fill fileCache.
     */
    fun isReady(definition: BorderDefinition): Boolean =
        collectUrls(definition).all { getImageFile(it) != null }

    /**
     * Returns the output aspect as width over height and the photo's content rectangle normalized
     * to that output. The photo's aspectRatio is used as width over height.
     */
    fun resolveLayout(
        definition: BorderDefinition?,
        style: PhotoAspect
    ): BorderResolvedLayout? {
        val fullFrame = BorderNormalizedRect(0f, 0f, 1f, 1f)
        val ratio = style.aspectRatio

        // Without a border, the output keeps the photo's ratio and the content fills the whole
        // frame.
        if (definition == null) {
            return BorderResolvedLayout(
                ratio,
                fullFrame,
                false
            )
        }

        return when (definition.type) {
            // Uses a 375-unit-wide border with 335 units of content inset 20 from the left, 50
            // above and 52 below. For a ratio of 0.75, the content height is 446.67 and the border
            // height 548.67, giving an aspect of 0.6835 and a rect of about (0.053, 0.091, 0.893,
            // 0.814).
            ModelSource.LOCAL1 -> {
                val contentWidth = 335f
                val contentHeight = contentWidth / ratio
                val borderWidth = 375f
                val borderHeight = contentHeight + 50f + 52f
                val aspect = borderWidth / borderHeight
                BorderResolvedLayout(
                    aspect,
                    BorderNormalizedRect(
                        20f / borderWidth,
                        50f / borderHeight,
                        contentWidth / borderWidth,
                        contentHeight / borderHeight
                    ),
                    false
                )
            }

            // Content spans the full width with a 56-unit strip below. For a ratio of 0.75, the
            // height is 500 + 56 = 556, the aspect 0.6745 and the content height fraction 0.899.
            ModelSource.LOCAL2 -> {
                val contentWidth = 375f
                val contentHeight = contentWidth / ratio
                val borderWidth = 375f
                val borderHeight = contentHeight + 56f
                val aspect = borderWidth / borderHeight
                BorderResolvedLayout(
                    aspect,
                    BorderNormalizedRect(
                        0f,
                        0f,
                        contentWidth / borderWidth,
                        contentHeight / borderHeight
                    ),
                    false
                )
            }

            // Gives null when the definition has no insets or computeFrameLayout rejects them.
            ModelSource.LOCAL3 -> {
                definition.contentInsetsNorm?.let { insets ->
                    computeFrameLayout(style, insets)
                }
            }

            // The output aspect comes from the frame image's pixel size. inJustDecodeBounds reads
            // only the header, and null comes back if the variant is missing, not downloaded or
            // unreadable.
            ModelSource.CLOUD1 -> {
                val variant = definition.cloudVariants?.get(style) ?: return null
                val file = getImageFile(variant.frameImageUrl) ?: return null
                val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(file.absolutePath, opts)
                if (opts.outWidth <= 0 || opts.outHeight <= 0) return null
                BorderResolvedLayout(
                    opts.outWidth.toFloat() / opts.outHeight.toFloat(),
                    variant.contentRectNorm,
                    true
                )
            }
        }
    }

    companion object {
        /**
         * The scheme check is a case-sensitive prefix match.
         */
        fun isHttpUrl(value: String?): Boolean =
            !value.isNullOrBlank() && (value.startsWith("https://") || value.startsWith("http://"))

        /**
         * toByteArray uses UTF-8, and each byte becomes two lowercase hex digits, so the name is
         * always 32 characters.
         */
        fun md5Hex(input: String): String {
            val digest = MessageDigest.getInstance("MD5").digest(input.toByteArray())
            return digest.joinToString("") { "%02x".format(it) }
        }

        fun getFileExtension(url: String): String {
            val path = url.substringBefore('?').substringBefore('#')
            val idx = path.lastIndexOf('.')
            if (idx < 0 || idx >= path.length - 1) return ".img"
            val value = path.substring(idx)
            return if (value.length <= 5) value.lowercase() else ".img"
        }

        /**
         * Order is cover, icon, logo, then each cloud variant's frame; duplicate URLs are kept.
         */
        fun collectUrls(definition: BorderDefinition): kotlin.collections.List<String> {
            val result = ArrayList<String>()
            result.add(definition.coverUrl)
            result.add(definition.iconUrl)
            definition.logoImageUrl?.let { result.add(it) }
            definition.cloudVariants?.values?.forEach { result.add(it.frameImageUrl) }
            return result
        }

        /**
         * A missing "list" gives an empty result. Invalid entries are skipped, and when ids
         * repeat, the first one wins.
         */
        fun parseBorders(json: JSONObject): kotlin.collections.List<BorderDefinition> {
            val array = json.optJSONArray("list") ?: return emptyList()
            val result = ArrayList<BorderDefinition>()
            val seen = mutableSetOf<String>()
            for (i in 0 until array.length()) {
                val item = array.optJSONObject(i) ?: continue
                val def = parseBorder(item) ?: continue
                if (def.id in seen) continue
                seen.add(def.id)
                result.add(def)
            }
            return result
        }

        /**
         * Any missing or invalid required field rejects the whole entry with null.
         */
        private fun parseBorder(item: JSONObject): BorderDefinition? {
            val title = item.optString("title").trim()
            if (title.isEmpty()) return null

            // Type matching trims and ignores case; an unknown type rejects the entry.
            val type = when (item.optString("type").trim().lowercase(Locale.ROOT)) {
                "type_local1" -> ModelSource.LOCAL1
                "type_local2" -> ModelSource.LOCAL2
                "type_local3" -> ModelSource.LOCAL3
                "type_cloud1" -> ModelSource.CLOUD1
                else -> return null
            }

            val coverUrl = item.optString("cover_url").trim()
            val iconUrl = item.optString("icon_url").trim()
            if (!isHttpUrl(coverUrl) || !isHttpUrl(iconUrl)) return null

            // Without an id, one is built from the lowercased type name and the icon URL, such as
            // "type_local1:" followed by the URL.
            val id = item.optString("id").trim().ifEmpty {
                "type_${type.name.lowercase(Locale.ROOT)}:$iconUrl"
            }
            val config = item.optJSONObject("config") ?: return null
            val needPrivilege = item.optBoolean("need_privilege", false)

            return when (type) {
                ModelSource.LOCAL1, ModelSource.LOCAL2 -> {
                    val logoImageUrl = config.optString("logo_image_url").trim()
                    if (!isHttpUrl(logoImageUrl)) return null
                    BorderDefinition(
                        id = id, title = title, type = type,
                        coverUrl = coverUrl, iconUrl = iconUrl,
                        needPrivilege = needPrivilege,
                        logoImageUrl = logoImageUrl,
                        contentInsetsNorm = null,
                        cloudVariants = null
                    )
                }

                ModelSource.LOCAL3 -> {
                    val logoImageUrl = config.optString("logo_image_url").trim()
                    if (!isHttpUrl(logoImageUrl)) return null
                    // Insets are validated by a trial layout at THREE_BY_FOUR whose result is
                    // discarded. The bottom inset is not read from JSON and stays fixed in
                    // computeFrameLayout.
                    val insets = config.optJSONObject("content_insets_norm") ?: return null
                    val top = insets.optDouble("top", Double.NaN).toFloat()
                    val left = insets.optDouble("left", Double.NaN).toFloat()
                    val right = insets.optDouble("right", Double.NaN).toFloat()
                    if (!top.isFinite() || !left.isFinite() || !right.isFinite()) return null
                    computeFrameLayout(PhotoAspect.THREE_BY_FOUR, Triple(top, left, right))
                        ?: return null
                    BorderDefinition(
                        id = id, title = title, type = type,
                        coverUrl = coverUrl, iconUrl = iconUrl,
                        needPrivilege = needPrivilege,
                        logoImageUrl = logoImageUrl,
                        contentInsetsNorm = Triple(top, left, right),
                        cloudVariants = null
                    )
                }

                ModelSource.CLOUD1 -> {
                    val variantsArr = config.optJSONArray("variants") ?: return null
                    val variants = mutableMapOf<PhotoAspect, CloudVariant>()
                    for (i in 0 until variantsArr.length()) {
                        // One bad variant rejects the whole border. A repeated aspect ratio
                        // overwrites the earlier entry, and 1.0001 allows a little float rounding
                        // at the right and bottom edges.
                        val variant = variantsArr.optJSONObject(i) ?: return null
                        val ratioStr = variant.optString("aspect_ratio").trim()
                        val ratio = PhotoAspect.entries.find { it.rawValue == ratioStr } ?: return null
                        val frameImageUrl = variant.optString("frame_image_url").trim()
                        if (!isHttpUrl(frameImageUrl)) return null
                        val rect = variant.optJSONObject("content_rect_norm") ?: return null
                        val x = rect.optDouble("x", Double.NaN).toFloat()
                        val y = rect.optDouble("y", Double.NaN).toFloat()
                        val w = rect.optDouble("w", Double.NaN).toFloat()
                        val h = rect.optDouble("h", Double.NaN).toFloat()
                        if (!x.isFinite() || !y.isFinite() || !w.isFinite() || !h.isFinite()
                            || x < 0 || y < 0 || w <= 0 || h <= 0
                            || x + w > 1.0001f || y + h > 1.0001f) return null
                        variants[ratio] = CloudVariant(frameImageUrl, BorderNormalizedRect(x, y, w, h))
                    }
                    // Every aspect ratio needs its own variant.
                    if (variants.keys != PhotoAspect.entries.toSet()) return null
                    BorderDefinition(
                        id = id, title = title, type = type,
                        coverUrl = coverUrl, iconUrl = iconUrl,
                        needPrivilege = needPrivilege,
                        logoImageUrl = null,
                        contentInsetsNorm = null,
                        cloudVariants = variants
                    )
                }
            }
        }

        /**
         * Capitalizes the first letter of the manufacturer. Manufacturer "maker" with model "X1"
         * gives "Maker X1", while model "Maker X1" is returned alone. An empty manufacturer makes
         * every non-empty model match, so the model is returned as is.
         */
        fun getDeviceName(): String {
            val model = android.os.Build.MODEL?.trim() ?: ""
            var manufacturer = android.os.Build.MANUFACTURER?.trim() ?: ""
            if (manufacturer.isNotEmpty()) {
                manufacturer = manufacturer.substring(0, 1)
                    .uppercase(Locale.ROOT) + manufacturer.substring(1)
            }
            if (model.isEmpty()) {
                return manufacturer.ifEmpty { "Android" }
            }
            if (model.lowercase(Locale.ROOT).startsWith(manufacturer.lowercase(Locale.ROOT))) {
                return model
            }
            return "$manufacturer $model".trim()
        }

        /**
         * Insets are fractions of the output width, and the bottom inset is fixed. With top 0.1,
         * left 0.05, right 0.05 and a ratio of 0.75, the content is 0.9 wide and 1.2 tall, and the
         * total height is 1.5747. That gives an aspect of 0.635, y = 0.0635 and h = 0.762, while x
         * and w stay width-normalized.
         */
        fun computeFrameLayout(
            style: PhotoAspect,
            insets: Triple<Float, Float, Float>
        ): BorderResolvedLayout? {
            val topInset = insets.first
            val leftInset = insets.second
            val rightInset = insets.third

            if (topInset < 0f || topInset >= 1f) return null
            if (leftInset < 0f || leftInset >= 1f) return null
            if (rightInset < 0f || rightInset >= 1f) return null
            if (leftInset + rightInset >= 1f) return null

            val contentNormW = 1f - leftInset - rightInset
            val contentNormH = contentNormW / style.aspectRatio

            val bottomInset = 0.27466667f
            val totalNormH = contentNormH + topInset + bottomInset
            if (totalNormH <= 0f) return null

            return BorderResolvedLayout(
                1f / totalNormH,
                BorderNormalizedRect(
                    leftInset,
                    topInset / totalNormH,
                    contentNormW,
                    contentNormH / totalNormH
                ),
                false
            )
        }
    }
}
