/*
 * Packs several unrelated deferred actions into one Runnable. The ordinal picks the branch and
 * fixes how target, code and payload are cast, so a caller must pass types that match the ordinal
 * or the unchecked casts fail. The branches cover filter prewarming on a camera page, delivering a
 * blurred preview frame, and decoding and then showing a thumbnail; other branches call into
 * objects passed as target. Ordinal 2 decodes the thumbnail and then posts an ordinal 3 instance
 * with the same code to the thumbnail's uiHandler. There the code acts as a load generation.
 */
package app.camera

import android.animation.ValueAnimator
import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import app.camera2.BlurPreviewView
import app.camera3.ThumbnailView
import app.dispatch.HideRunnable
import app.log.AppLog
import F0.c_2
import O1.a_2
import O1.b_2
import f.l_2
import r.u_2
import v0.k
import v0.m_2
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet

/** 按 ordinal 分派到各自目标的 Runnable。 */
internal class DispatchRunnable(private val target: Any?, private val code: Int, private val payload: Any?, private val ordinal: Int) : Runnable {

    /**
     * This constructor takes payload before code but fills the same fields as the primary one.
     */
    constructor(target: Any?, payload: Any?, code: Int, ordinal: Int) : this(target, code, payload, ordinal)

    override fun run() {
        when (ordinal) {
            0 -> {
                val page = target as CameraPage
                val filter = payload as Definition
                // Prewarming runs only while the page's generation is still 0; otherwise this
                // runnable does nothing.
                if (page.generation == 0L) {
                    AppLog.debug("Camera", "filterPrewarm code=" + filter.code)
                    LutLoader.loadCached(
                        context = page.activity,
                        lutAssetName = filter.lutAssetName,
                    )
                    // After the LUT load, a HideRunnable with the same code is scheduled 50 ms
                    // later.
                    page.mainHandler.postDelayed(HideRunnable(page, code, 3), 50L)
                }
            }
            1 -> {
                val preview = target as BlurPreviewView
                val bitmap = payload as Bitmap?
                preview.isRendering = false
                // The frame is delivered only when the view is not released and code equals the
                // current renderVersion. A stale or released result has its bitmap recycled,
                // because nothing else would take it.
                if (!preview.released && code == preview.renderVersion) {
                    if (bitmap != null) {
                        val callback = preview.blurFrameListener
                        if (callback != null) {
                            callback.invoke(bitmap)
                        } else {
                            // With no listener set, the frame has no owner, so it is recycled at
                            // once.
                            bitmap.recycle()
                        }
                    }
                } else if (bitmap != null) {
                    bitmap.recycle()
                }
            }
            2 -> {
                val thumbnail = target as ThumbnailView
                val file = payload as File
                val bounds = BitmapFactory.Options()
                bounds.inJustDecodeBounds = true
                // A bounds-only decode fills outWidth and outHeight without allocating pixels. If
                // decoding fails, both are -1, the loop below stops at once and sampleSize stays
                // 1.
                BitmapFactory.decodeFile(file.absolutePath, bounds)
                // 取最大的 2 的幂采样率，保证两边都不小于 96 像素
                var sampleSize = 1
                // For a 4000x3000 photo the steps give 2000x1500 up to 250x187 at 16; at 32 the
                // height would be 3000/32 = 93, which is below 96, so sampleSize stays 16.
                while (true) {
                    val next = sampleSize * 2
                    if (bounds.outWidth / next < 96 || bounds.outHeight / next < 96) {
                        break
                    }
                    sampleSize = next
                }
                val options = BitmapFactory.Options()
                options.inSampleSize = sampleSize
                val bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
                // The decoded bitmap, which may be null, goes to the UI handler as ordinal 3 and
                // carries code as its load generation.
                thumbnail.uiHandler.post(DispatchRunnable(thumbnail, code, bitmap, 3))
            }
            3 -> {
                val thumbnail = target as ThumbnailView
                val bitmap = payload as Bitmap?
                val image = thumbnail.imageView
                // The result is ignored unless code still equals loadGeneration, so a slower
                // earlier load cannot overwrite a newer one.
                if (thumbnail.loadGeneration == code) {
                    thumbnail.bitmap = bitmap
                    if (bitmap != null) {
                        thumbnail.hasImage = true
                        thumbnail.emptyIcon.visibility = View.GONE
                        thumbnail.placeholderView.visibility = View.GONE
                        image.setImageBitmap(bitmap)
                        image.visibility = View.VISIBLE
                        // The image starts at one third scale and grows to full size over 500 ms.
                        // At the same time the thumbnail fades to full alpha and the highlight
                        // foreground's alpha ramps from 0 to 255.
                        image.scaleX = 0.33333334f
                        image.scaleY = 0.33333334f
                        thumbnail.foreground = thumbnail.highlightForeground
                        thumbnail.foreground?.alpha = 0
                        image.animate().scaleX(1.0f).scaleY(1.0f).setDuration(500L).start()
                        thumbnail.animate().alpha(1.0f).setDuration(500L).start()
                        val animator = ValueAnimator.ofInt(0, 255)
                        animator.duration = 500L
                        animator.addUpdateListener { thumbnail.foreground?.alpha = it.animatedValue as Int }
                        animator.start()
                        // onLoaded receives true only here; a null bitmap calls showEmpty instead
                        // and does not invoke onLoaded in this branch.
                        thumbnail.onLoaded?.invoke(true)
                    } else {
                        thumbnail.showEmpty()
                    }
                }
            }
            4 -> ((target as a_2).c as b_2).h(code, payload)
            5 -> {
                val registry = target as l_2
                val result = (payload as c_2<*>).a
                // If the key for code is found but no callback is stored under it, the key leaves
                // g and the result is parked in f. With a callback, the result is delivered only
                // if the key was still present in d and removed now, so one removal allows one
                // delivery.
                val key = registry.a[code]
                if (key != null) {
                    val callback = registry.e[key]?.a
                    if (callback == null) {
                        registry.g.remove(key)
                        registry.f.put(key, result)
                    } else if (registry.d.remove(key)) {
                        @Suppress("UNCHECKED_CAST")
                        (callback as h.c_2<Any?>).f(result)
                    }
                }
            }
            6 -> {
                val registry = target as l_2
                val exception = payload as IntentSender.SendIntentException
                // The failed send is passed on with 0 and an Intent that carries the exception
                // under the intent-sender request action and extra.
                registry.a(
                    code,
                    0,
                    Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception),
                )
            }
            7 -> (target as u_2).onGreatestScrollPercentageIncreased(code, payload as Bundle)
            else -> {
                @Suppress("UNCHECKED_CAST")
                val listenerSnapshot = target as CopyOnWriteArraySet<m_2<Any?>>
                @Suppress("UNCHECKED_CAST")
                val event = payload as k<Any?>
                for (holder in listenerSnapshot) {
                    // Holders with d set are skipped; a code of -1 skips the call on b but still
                    // marks c and invokes the event.
                    if (!holder.d) {
                        if (code != -1) {
                            holder.b.c(code)
                        }
                        holder.c = true
                        event.invoke(holder.a)
                    }
                }
            }
        }
    }
}
