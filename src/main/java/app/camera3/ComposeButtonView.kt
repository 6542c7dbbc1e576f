/*
 * A rounded compose control that stacks four layers: a pressable button (an icon or spinner in one
 * slot plus a localized title), an outline overlay, a message of up to three lines, and a circular
 * exit button. refreshState puts it back in its idle look, where only the button, icon and label
 * are visible. It also recomputes minWidth from the measured title and rebuilds the layered
 * background. Taps on the button and on the exit button go to onComposeTapped and onCloseTapped.
 * The root consumes every touch event, so touches never pass through to views behind it. minWidth,
 * minHeight and cornerRadius are read-only outside so the host can size the control.
 */
package app.camera3

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.callback.Action
import app.camera.LocaleUtil
import app.util.dpFloat
import app.util.dpInt
import app.util.drawableByName
import app.util.spFloat
import kotlin.math.max

class ComposeButtonView(context: Context) : FrameLayout(context) {
    private val composeButton = PressableFrameLayout(context)
    private val composeIcon = ImageView(context)
    private val progressBar = ProgressBar(context)
    val label = TextView(context)
    private val messageView = TextView(context)
    private val exitButton = PressableFrameLayout(context)
    private val frameOverlay = CameraOverlayView(0, context)

    @JvmField var onComposeTapped: Action? = null
    @JvmField var onCloseTapped: Action? = null

    /**
     * This does the same as assigning onComposeTapped directly.
     */
    fun setOnComposeTapped(action: Action?) { onComposeTapped = action }

    /**
     * Only refreshState rewrites these sizes, and it requests a layout afterwards.
     */
    var minWidth = dpInt(100f)
        private set

    var minHeight = dpInt(40f)
        private set

    var cornerRadius = dpFloat(16f)
        private set

    init {
        // refreshState replaces this background at the end of init.
        background = GradientDrawable().apply {
            setColor(0xFF0C1014.toInt())
            cornerRadius = this@ComposeButtonView.cornerRadius
        }

        composeIcon.setImageDrawable(drawableByName(context, "xt_ai_compose"))
        composeIcon.scaleType = ImageView.ScaleType.CENTER
        // The icon does not take touches, so they go to composeButton.
        composeIcon.isClickable = false
        progressBar.isIndeterminate = true
        progressBar.visibility = GONE
        // The spinner is drawn at 90% scale inside the same 24dp slot as the icon.
        progressBar.scaleX = 0.90f
        progressBar.scaleY = 0.90f

        label.textSize = spFloat(14f)
        label.setTextColor(0xFFFFFFFF.toInt())
        label.maxLines = 1
        messageView.textSize = spFloat(14f)
        messageView.setTextColor(0xFFFFFFFF.toInt())
        messageView.gravity = Gravity.CENTER
        messageView.maxLines = 3
        // Text past three lines is cut off with an ellipsis at the end.
        messageView.ellipsize = TextUtils.TruncateAt.END
        messageView.visibility = GONE

        val exitButtonSize = dpInt(28f)
        exitButton.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(0x40787880)
        }
        exitButton.addView(ImageView(context).apply {
            setImageDrawable(drawableByName(context, "xt_ai_close"))
            scaleType = ImageView.ScaleType.FIT_CENTER
        }, LayoutParams(dpInt(16f), dpInt(16f), Gravity.CENTER))
        exitButton.onActivate = { onCloseTapped?.invoke() }
        exitButton.visibility = GONE
        exitButton.contentDescription = if (LocaleUtil.isChinese) "退出AI构图模式" else "Exit AI Auto-Frame"

        composeButton.onActivate = { onComposeTapped?.invoke() }
        // composeTitle is a getter with no backing field, so reading it here is valid even though
        // it is declared below init.
        composeButton.contentDescription = composeTitle

        // The icon and the spinner share one 24dp slot at 12dp from the start. The label's 42dp
        // start margin is 12 + 24 plus a 6dp gap.
        composeButton.addView(composeIcon, LayoutParams(dpInt(24f), dpInt(24f), Gravity.START or Gravity.CENTER_VERTICAL).apply {
            marginStart = dpInt(12f)
        })
        composeButton.addView(progressBar, LayoutParams(dpInt(24f), dpInt(24f), Gravity.START or Gravity.CENTER_VERTICAL).apply {
            marginStart = dpInt(12f)
        })
        composeButton.addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL).apply {
            marginStart = dpInt(42f)
            marginEnd = dpInt(12f)
        })

        frameOverlay.visibility = GONE
        // Children are added in drawing order: the button at the bottom, then the overlay, the
        // message, and the exit button on top.
        addView(composeButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(frameOverlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(messageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START or Gravity.CENTER_VERTICAL).apply {
            marginStart = dpInt(24f)
            // The 52dp end margin keeps the message clear of the exit button: 12dp margin + 28dp
            // button + 12dp gap.
            marginEnd = dpInt(52f)
        })
        addView(exitButton, LayoutParams(exitButtonSize, exitButtonSize, Gravity.END or Gravity.CENTER_VERTICAL).apply {
            marginEnd = dpInt(12f)
        })

        refreshState()
    }

    private val composeTitle: String
        get() = if (LocaleUtil.isChinese) "AI构图" else "AI Auto-Frame"

    fun refreshState() {
        val title = composeTitle
        label.text = title
        val titleWidth = label.paint.measureText(composeTitle)
        // 54dp is the 42dp label start plus the 12dp end margin. The +1 makes up for toInt
        // truncation. At density 2 with a 120px title, this gives max(200, 229) = 229px.
        minWidth = max(dpInt(100f), (dpFloat(54f) + titleWidth).toInt() + 1)
        minHeight = dpInt(40f)
        cornerRadius = dpFloat(16f)

        // Visibility and alpha are restored too, so a host that faded or hid the control gets it
        // back fully shown.
        visibility = VISIBLE
        alpha = 1f
        composeButton.visibility = VISIBLE
        composeIcon.visibility = VISIBLE
        progressBar.visibility = GONE
        messageView.visibility = GONE
        exitButton.visibility = GONE
        frameOverlay.visibility = GONE

        val surface = GradientDrawable().apply {
            setColor(0xFF0C1014.toInt())
            cornerRadius = this@ComposeButtonView.cornerRadius
            // The stroke is never narrower than 1px after rounding down.
            setStroke(dpFloat(1.5f).toInt().coerceAtLeast(1), 0x33FFFFFF)
        }
        val highlight = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(0x26FFFFFF, 0x00FFFFFF, 0x66000000)
        ).apply {
            cornerRadius = this@ComposeButtonView.cornerRadius
            gradientType = GradientDrawable.LINEAR_GRADIENT
            setGradientCenter(0.5f, 0f)
            // Passing positions overrides the colours given to the constructor. The first colour
            // fades to the second by 80% of the height and turns to the third at the bottom.
            setColors(intArrayOf(0x26FFFFFF, 0x00FFFFFF, 0x66000000), floatArrayOf(0f, 0.8f, 1f))
        }
        // The highlight layer is drawn over the solid, stroked surface.
        background = LayerDrawable(arrayOf(surface, highlight))
        // The parent needs a new layout pass to pick up the recomputed minWidth.
        requestLayout()
    }

    /**
     * Returning true claims every event that reaches the root, including ones outside the two
     * buttons.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = true

    fun setInteractionEnabled(enabled: Boolean) {
        // The root and both buttons are enabled or disabled together.
        composeButton.isEnabled = enabled
        exitButton.isEnabled = enabled
        isEnabled = enabled
    }
}
