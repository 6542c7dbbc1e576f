/*
 * A two-argument callback whose job is picked by kind: kind 0 adapts a preview bitmap for an
 * action, and any other kind stores coroutine context elements into an array.
 */
package app.camera2

import android.graphics.Bitmap
import android.graphics.Matrix
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class FrameCallback(
    private val kind: Int,
    private val owner: Any,
    private val extra: Any,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val owner = owner as BlurPreviewView
                @Suppress("UNCHECKED_CAST")
                val action = extra as (Bitmap, Long, Matrix) -> Unit
                val bitmap = p1 as Bitmap
                val ms = p2 as Long
                // Bitmap pixels per view pixel; a 540-px bitmap over a 1080-px view gives 0.5.
                val sx = bitmap.width / owner.width.toFloat()
                val sy = bitmap.height / owner.height.toFloat()

                // Conjugates the view transform by that scale, so it works in bitmap pixels.
                val matrix = Matrix(owner.transformMatrix).apply {
                    preScale(1f / sx, 1f / sy)
                    postScale(sx, sy)
                }
                // Maps y to height minus y; preConcat applies it before the other steps.
                val flipMatrix = Matrix().apply {
                    setScale(1f, -1f)
                    postTranslate(0f, bitmap.height.toFloat())
                }
                matrix.preConcat(flipMatrix)
                action(bitmap, ms, matrix)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                (owner as Array<CoroutineContext?>)[(extra as Ref.IntRef).element++] = p2 as CoroutineContext.Element
            }
        }
    }
}
