/*
 * Runs one of twelve numbered behaviours, or a fallback, when invoked with a single value: an
 * asset lookup, unwrapping native bridge responses into Result values for upload, membership,
 * borders and can-use callbacks, posting a camera result to a main handler, and passing UI events
 * on from selector, tab bar, toggle and slider views. The response branches for types 1, 2 and 5
 * share one pattern. A failed Result is passed on unchanged, and an unsuccessful response becomes
 * an error carrying its message or a default. A successful response has its JSON data parsed
 * inside runCatching, so parse errors reach the callback as failures. Type 5 forwards its Result
 * to another ContinuationTask, while type 1 reaches through a wrapping task to that task's
 * callback.
 */
package app.ui

import android.net.Uri
import app.camera.BordersRequestException
import app.camera.CameraChannel
import app.camera.CameraTab
import app.camera.CanUseCallback
import app.camera.ImageUploadCallback
import app.camera.MembershipCallback
import app.camera.RunnableAdapter
import app.camera3.SelectorView
import app.camera3.SliderView
import app.camera3.TabBarView
import app.camera3.ToggleControl
import app.config.AppConfig
import app.tasks.ApiError
import app.relay.RelayTask
import nativebridge.ImageUploadResult
import nativebridge.MembershipStatusResult
import nativebridge.NativeBridgeResponse
import java.io.File
import org.json.JSONObject

/**
 * Single-argument function whose behaviour is selected by [type]; [target] is the object the
 * selected behaviour works on.
 */
class ContinuationTask(
    val target: Any?,
    val type: Int
) : (Any?) -> Any? {
    /**
     * Every branch casts target and result to the types its number expects, so a mismatched
     * pairing throws ClassCastException; all branches other than 0 and the fallback return Unit.
     */
    override fun invoke(result: Any?): Any {
        when (type) {
            0 -> {
                // Resolves an asset URI, optionally scoped by its "package" query parameter,
                // to a file descriptor.
                val bridge = target as AppBridge
                val handler = bridge.env
                val uri = Uri.parse(result as String)
                val packageName = uri.getQueryParameter("package")
                val assetKey: String
                // For example, Uri.parse("img/a.png?package=foo") yields path "img/a.png" and
                // looks up "packages/foo/img/a.png"; the path is appended as-is, so any leading
                // slash is kept after the separator.
                if (!packageName.isNullOrBlank()) {
                    val path = uri.path ?: ""
                    val config = handler.assetLoader as AppConfig
                    assetKey = config.lookupKeyForAsset(
                        "packages" + File.separator + packageName + File.separator + path
                    )
                } else {
                    val path = uri.path ?: ""
                    assetKey = (handler.assetLoader as AppConfig).lookupKeyForAsset(path)
                }
                // openFd throws an IOException when the key names no asset that can be opened as a
                // descriptor.
                return bridge.context.assets.openFd(assetKey)
            }

            1 -> {
                // The target is a wrapping ContinuationTask; only its target, the upload callback,
                // is used here.
                val callback = (target as ContinuationTask).target as ImageUploadCallback
                val outcome = result as Result<*>
                val error = outcome.exceptionOrNull()
                if (error == null) {
                    val response = outcome.getOrNull() as NativeBridgeResponse
                    if (!response.success) {
                        val message = response.message ?: "Image upload failed"
                        callback.invoke(
                            Result.failure<Pair<String, String>>(ApiError(response.code, message))
                        )
                    } else {
                        // Missing data, malformed JSON and a blank imageUrl all turn into a
                        // failure here instead of escaping to the caller.
                        val parsed = runCatching {
                            val data = response.dataJson
                                ?: throw IllegalStateException("Missing upload response data")
                            val json = JSONObject(data)
                            // optString gives an empty string for a missing key, so the blank
                            // check also catches an absent imageUrl; imageKey may come through
                            // empty.
                            val imageUrl = json.optString("imageUrl")
                            if (imageUrl.isBlank()) {
                                throw IllegalStateException("Missing imageUrl in upload response")
                            }
                            ImageUploadResult(
                                response.requestId,
                                imageUrl,
                                json.optString("imageKey"),
                                json.optString("localPath")
                            )
                        }
                        // Only imageUrl and imageKey reach the callback; requestId and localPath
                        // are dropped.
                        callback.invoke(parsed.map { Pair(it.imageUrl, it.imageKey) })
                    }
                } else {
                    callback.invoke(Result.failure<Pair<String, String>>(error))
                }
                return Unit
            }

            2 -> {
                val callback = target as MembershipCallback
                val outcome = result as Result<*>
                val error = outcome.exceptionOrNull()
                if (error == null) {
                    val response = outcome.getOrNull() as NativeBridgeResponse
                    if (!response.success) {
                        val message = response.message ?: "Membership query failed"
                        // Unlike the upload branch, this ApiError carries only the message and not
                        // the response code.
                        callback.invoke(Result.failure<MembershipStatusResult>(ApiError(message)))
                    } else {
                        val parsed = runCatching {
                            val data = response.dataJson
                                ?: throw IllegalStateException("Missing membership response data")
                            // isVip may be a boolean or a number; a number counts as true only
                            // when toInt() gives 1, so 1 and 1.9 are true while 0 and 2 are false.
                            // A string, null or missing value fails.
                            val isVip = when (val raw = JSONObject(data).opt("isVip")) {
                                is Boolean -> raw
                                is Number -> raw.toInt() == 1
                                else -> throw IllegalStateException("Invalid isVip in membership response")
                            }
                            MembershipStatusResult(response.requestId, isVip)
                        }
                        callback.invoke(parsed)
                    }
                } else {
                    callback.invoke(Result.failure<MembershipStatusResult>(error))
                }
                return Unit
            }

            3 -> {
                val channel = target as CameraChannel
                val task = RelayTask(1, result as Result<*>, channel)
                // The result is wrapped in a RelayTask and posted, so the channel work runs on the
                // thread behind mainHandler and not on the caller's thread.
                channel.mainHandler.post(RunnableAdapter(task, 0))
                return Unit
            }

            4 -> {
                val callback = target as ImageUploadCallback
                @Suppress("UNCHECKED_CAST")
                val upload = result as Result<ImageUploadResult>
                // No success check is needed here: a failed upload passes through map unchanged,
                // and a success is reduced to its URL and key.
                callback.invoke(upload.map { Pair(it.imageUrl, it.imageKey) })
                return Unit
            }

            5 -> {
                // The parsed borders JSON is handed to another ContinuationTask, whose own type
                // decides what happens next.
                val callback = target as ContinuationTask
                val outcome = result as Result<*>
                val error = outcome.exceptionOrNull()
                if (error == null) {
                    val response = outcome.getOrNull() as NativeBridgeResponse
                    if (!response.success) {
                        val message = response.message ?: "AI Camera borders request failed"
                        callback.invoke(
                            Result.failure<JSONObject>(BordersRequestException(response.code, message))
                        )
                    } else {
                        val parsed = runCatching {
                            val data = response.dataJson
                                ?: throw IllegalStateException("empty borders data")
                            // Only the JSON shape is checked here; no field inside the borders
                            // object is validated.
                            JSONObject(data)
                        }
                        callback.invoke(parsed)
                    }
                } else {
                    callback.invoke(Result.failure<JSONObject>(error))
                }
                return Unit
            }

            6 -> {
                val callback = target as CanUseCallback
                // getOrNull discards the error, so a failed call, an unsuccessful response,
                // missing data, or a missing or non-boolean canUse all reach the callback as null
                // rather than false.
                val response = (result as Result<*>).getOrNull() as NativeBridgeResponse?
                var canUse: Boolean? = null
                if (response != null && response.success) {
                    val data = response.dataJson
                    if (data != null) {
                        canUse = runCatching { JSONObject(data).getBoolean("canUse") }.getOrNull()
                    }
                }
                callback.invoke(canUse)
                return Unit
            }

            // The incoming result is not used in this branch.
            7 -> {
                val lock = target as La.c_2
                lock.e(null)
                return Unit
            }

            8 -> {
                val selector = target as SelectorView
                val index = result as Int
                // Does nothing when no listener is set; the selector's key is passed along with
                // the chosen index.
                selector.onSelected?.invoke(selector.selectorKey, index)
                return Unit
            }

            9 -> {
                val tabBar = target as TabBarView
                val tab = result as CameraTab
                tabBar.onTabSelected?.invoke(tab)
                return Unit
            }

            10 -> {
                val control = target as ToggleControl
                // The value is only type-checked and is otherwise ignored; refresh runs whether it
                // is true or false.
                result as Boolean
                control.refresh()
                return Unit
            }

            11 -> {
                val slider = target as SliderView
                val value = result as Float
                // Values that arrive while the slider is not being dragged are ignored.
                if (slider.isDragging) {
                    // The value goes through SliderView.coerceValue with the slider's bounds
                    // before it is stored and shown.
                    val clamped = SliderView.coerceValue(value, slider.minValue, slider.maxValue)
                    slider.currentValue = clamped
                    val track = slider.trackView
                    track.value = clamped
                    // Invalidating the track schedules a redraw so the new value becomes visible.
                    track.invalidate()
                    slider.onValueChanged?.invoke(clamped, true)
                }
                return Unit
            }

            else -> {
                // This formats collection elements: a collection that contains itself prints the
                // placeholder instead of recursing, and a null result prints as "null".
                return if (result === (target as AbstractCollection<*>)) "(this Collection)" else result.toString()
            }
        }
    }

    /**
     * The continuation argument is not stored; this builds a type-7 task around the lock.
     */
    constructor(lock: La.c_2, continuation: La.b_2) : this(lock, 7)
}
