/*
 * Builds a camera toolbar row with a close button pinned to the start edge and three rounded
 * buttons (aspect ratio, flash, switch camera) laid out from the end edge. Every button's
 * onActivate reads one of the nullable callback fields, so the host can set those fields after
 * construction, and a tap does nothing while its field is null. The host pushes state back through
 * setAspectRatio and setFlashMode, which swap the shown icon and rewrite the button's
 * accessibility description. init calls both once, so the row starts at 4:3 with flash off.
 * setCameraControlsHidden shows or hides all four buttons together.
 */
package app.camera3

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.callback.Action
import app.camera.AspectRatio
import app.camera.FlashMode
import app.camera.LocaleUtil
import app.util.dpFloat
import app.util.dpInt
import app.util.drawableByName

class CameraControlsView(context: Context) : FrameLayout(context) {
    private val closeButton = PressableFrameLayout(context)
    /**
     * Assigned in init from wrapInButton and exposed so the host can reach the button views
     * directly.
     */
    val aspectButton: PressableFrameLayout
    val flashButton: PressableFrameLayout
    val switchButton: PressableFrameLayout
    private val ratioIcon = ImageView(context)
    private val flashControl = FlashModeView(context)

    /**
     * Each callback is read when the tap happens, not when the button is built, so it can be
     * replaced at any time.
     */
    @JvmField var onCloseTapped: Action? = null
    @JvmField var onRatioTapped: Action? = null
    @JvmField var onFlashTapped: Action? = null
    @JvmField var onSwitchCameraTapped: Action? = null

    init {
        // The 20dp icon is centred inside the 24dp close button, which leaves 2dp on each side.
        closeButton.addView(
            ImageView(context).apply {
                setImageDrawable(drawableByName(context, "xt_ai_close"))
                scaleType = ImageView.ScaleType.FIT_CENTER
            },
            LayoutParams(closeButton.dpInt(20f), closeButton.dpInt(20f), Gravity.CENTER)
        )
        closeButton.onActivate = {
            onCloseTapped?.invoke()
        }
        // The locale is checked once at construction, so this text does not follow a later locale
        // change.
        closeButton.contentDescription = if (LocaleUtil.isChinese) "关闭相机" else "Close camera"

        // The view passed in becomes a 24dp child centred in a rounded 32dp button.
        aspectButton = wrapInButton(ratioIcon) { onRatioTapped?.invoke() }
        flashButton = wrapInButton(flashControl) { onFlashTapped?.invoke() }
        switchButton = wrapInButton(
            ImageView(context).apply {
                setImageDrawable(drawableByName(context, "xt_ai_switch_core"))
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
        ) { onSwitchCameraTapped?.invoke() }
        switchButton.contentDescription = if (LocaleUtil.isChinese) "切换摄像头" else "Switch camera"

        val cameraButtonSize = dpInt(24f)
        addView(closeButton, LayoutParams(cameraButtonSize, cameraButtonSize, Gravity.START or Gravity.CENTER_VERTICAL).apply {
            marginStart = dpInt(16f)
        })

        val secondaryButtonSize = dpInt(32f)
        // With 32dp buttons, the end margins of 16, 56 and 96dp place the buttons at 16–48, 56–88
        // and 96–128dp from the end edge, with 8dp between them.
        addView(switchButton, LayoutParams(secondaryButtonSize, secondaryButtonSize, Gravity.END or Gravity.CENTER_VERTICAL).apply {
            marginEnd = dpInt(16f)
        })
        addView(flashButton, LayoutParams(secondaryButtonSize, secondaryButtonSize, Gravity.END or Gravity.CENTER_VERTICAL).apply {
            marginEnd = dpInt(56f)
        })
        addView(aspectButton, LayoutParams(secondaryButtonSize, secondaryButtonSize, Gravity.END or Gravity.CENTER_VERTICAL).apply {
            marginEnd = dpInt(96f)
        })

        // Applying defaults here gives the ratio icon and both descriptions a value before the
        // host's first update.
        setAspectRatio(AspectRatio.FOUR_THREE)
        setFlashMode(FlashMode.OFF)
    }

    fun setAspectRatio(ratio: AspectRatio) {
        // The drawable is looked up by the resource name the ratio carries.
        ratioIcon.setImageDrawable(drawableByName(context, ratio.iconName))
        aspectButton.contentDescription = "画幅比例，当前${ratio.label}"
    }

    fun setFlashMode(mode: FlashMode) {
        // FlashModeView does the drawing, and this view only keeps the description in step with
        // it.
        flashControl.setFlashMode(mode)
        flashButton.contentDescription = "闪光灯，当前${mode.label}"
    }

    fun setCameraControlsHidden(hidden: Boolean) {
        // GONE also takes the buttons out of touch handling. Positions do not shift, because each
        // button keeps its own fixed margin.
        val visibility = if (hidden) GONE else VISIBLE
        closeButton.visibility = visibility
        aspectButton.visibility = visibility
        flashButton.visibility = visibility
        switchButton.visibility = visibility
    }

    /**
     * Puts content inside a pressable wrapper with a translucent rounded background. clipToOutline
     * trims the child to that rounded outline.
     */
    private fun wrapInButton(content: View, action: Action): PressableFrameLayout {
        val size = dpInt(24f)
        return PressableFrameLayout(context).apply {
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // A 16dp radius on a 32dp button is half its side, so the background draws as a
                // circle.
                cornerRadius = dpFloat(16f)
                setColor(0x33787880)
            }
            clipToOutline = true
            // The child must not be clickable, so touches reach the wrapper and its onActivate.
            content.isClickable = false
            addView(content, LayoutParams(size, size, Gravity.CENTER))
            onActivate = { action.invoke() }
        }
    }
}
