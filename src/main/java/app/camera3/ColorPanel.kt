/*
 * A panel with rounded top corners that stacks a colour pad, a slider, a title and two round icon
 * buttons at fixed dp offsets around its horizontal centre. Pad and slider edits go through
 * ValueCallbackAdapter, which rewrites values and calls onChanged. Because the values setter also
 * pushes the palette into the pad, the pad and the panel stay in step. show and hide keep the
 * visible flag and call onPresentationChanged only on a real change. hideGeneration links each
 * animated hide to the end action it schedules.
 */
package app.camera3

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import app.camera.PaletteValues
import app.clicks.ActionClickListener
import app.util.dpFloat
import app.dispatch.HideRunnable
import kotlin.math.roundToInt

class ColorPanel(context: Context) : FrameLayout(context) {
    private val pad = ColorPadView(context)
    private val slider = GradientSlider(context)
    private val title = TextView(context).apply {
        setTextColor(-1)
        textSize = 14f
        gravity = Gravity.CENTER
        setTypeface(typeface, Typeface.BOLD)
    }
    private val handle = View(context).apply {
        background = GradientDrawable().apply {
            setColor(0x33787880)
            cornerRadius = dpToPx(2.5f)
        }
    }
    private val resetButton = createIconButton(
        2131165449,
        "\u6062\u590d\u8c03\u8272\u76d8",
        ForwardingCallback(this, 0)
    ).apply {
        // The extra 10 is in raw pixels, not dp, so how far the icon moves down depends on the
        // screen density.
        setPadding(paddingLeft, paddingTop + 10, paddingRight, paddingBottom)
    }
    private val collapseButton = createIconButton(
        2131165446,
        "\u6536\u8d77\u8c03\u8272\u76d8",
        ForwardingCallback(this, 1)
    ).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        // With 14dp of padding on every side of the 40dp button, FIT_CENTER scales the icon into
        // the 12dp square that is left.
        val padding = dpToPx(14f).roundToInt()
        setPadding(padding, padding, padding, padding)
    }

    /** The panel's palette; the pad starts each touch from it, keeping its intensity. */
    var values: PaletteValues = PaletteValues()
        set(value) { field = value; pad.point = value }
    var onChanged: ((PaletteValues) -> Unit)? = null
    @JvmField var onReset: (() -> Unit)? = null
    @JvmField var onPadInteraction: (() -> Unit)? = null
    @JvmField var onSliderInteraction: (() -> Unit)? = null
    var onPresentationChanged: (() -> Unit)? = null
    /**
     * This is the logical state: an animated hide clears it at once, while the view stays VISIBLE
     * until the slide ends.
     */
    var visible = false
    var hideGeneration = 0

    init {
        // The panel starts hidden, and only show makes it VISIBLE.
        visibility = View.GONE
        // cornerRadii holds x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the two top corners are rounded.
        background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(-0xE3E3E2, -0xDBDBDB)).apply {
            cornerRadii = floatArrayOf(
                this@ColorPanel.dpFloat(24f), this@ColorPanel.dpFloat(24f),
                this@ColorPanel.dpFloat(24f), this@ColorPanel.dpFloat(24f),
                0f, 0f, 0f, 0f
            )
        }
        // The foreground is drawn over the children: a transparent fill with a 2dp outline in the
        // same shape as the background.
        foreground = GradientDrawable().apply {
            cornerRadii = floatArrayOf(
                this@ColorPanel.dpFloat(24f), this@ColorPanel.dpFloat(24f),
                this@ColorPanel.dpFloat(24f), this@ColorPanel.dpFloat(24f),
                0f, 0f, 0f, 0f
            )
            setColor(0)
            setStroke(this@ColorPanel.dpFloat(2f).toInt(), 0x1AFFFFFF)
        }
        // Being clickable means taps on empty parts of the panel are used up here and don't reach
        // views underneath.
        isClickable = true
        // The order of addView sets the drawing order, so each child added later is drawn above
        // the ones before it.
        listOf(handle, pad, slider, title, resetButton, collapseButton).forEach(::addView)
        pad.onChange = ValueCallbackAdapter(this, 0)
        pad.onPressStart = ForwardingCallback(this, 2)
        slider.onValueChanged = ValueCallbackAdapter(this, 1)
        slider.onDragStart = ForwardingCallback(this, 3)
    }

    /**
     * When the panel is disabled, every touch is reported as handled without being dispatched, so
     * no child reacts and nothing passes through.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean =
        if (isEnabled) super.dispatchTouchEvent(event) else true

    private fun dpToPx(value: Float): Float = value * resources.displayMetrics.density

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val panelWidth = right - left
        val centerX = (panelWidth / 2).toFloat()
        // Example at density 2 with a 720px panel: centerX is 360, so the 40dp handle spans pixels
        // 320 to 400.
        layoutChild(handle, centerX - dpToPx(20f), 8f, 40f, 5f)
        layoutChild(pad, centerX - dpToPx(50f), 29f, 100f, 100f)
        layoutChild(slider, centerX - dpToPx(50f), 130f, 100f, 24f)
        layoutChild(resetButton, dpToPx(16f), 154f, 40f, 40f)
        layoutChild(collapseButton, width - dpToPx(56f), 154f, 40f, 40f)
        // The title fills the space between the two buttons. Dividing by one dp turns pixels back
        // into dp because layoutChild multiplies again. At density 2 and 720px: (720-256)/2 =
        // 232dp, laid out as 464px from x=128.
        layoutChild(title, dpToPx(64f), 154f, (width - dpToPx(128f)) / dpToPx(1f), 40f)
    }

    /** Shows the panel with [palette]; a hide still running is superseded. */
    fun show(palette: PaletteValues) {
        // Raising the counter and cancelling the animation means a pending hide's captured
        // generation no longer equals hideGeneration.
        ++hideGeneration
        animate().cancel()
        values = palette
        translationY = 0f
        visibility = View.VISIBLE
        // The palette and visibility are applied on every call, but the callback fires only on the
        // hidden-to-shown transition.
        if (visible) return
        visible = true
        onPresentationChanged?.invoke()
    }

    fun hide(animated: Boolean) {
        // Hiding a panel that is already hidden does nothing: there is no callback and no
        // generation change.
        if (!visible) {
            return
        }
        val generation = ++hideGeneration
        animate().cancel()
        visible = false
        onPresentationChanged?.invoke()
        if (animated) {
            // The panel slides down by its own height over 220 ms, and the end action receives
            // this call's generation.
            animate()
                .translationY(height.toFloat())
                .setDuration(220L)
                .withEndAction(HideRunnable(generation, this, 6))
                .start()
        } else {
            visibility = View.GONE
            // Resetting translation here means the next show starts from the resting position.
            translationY = 0f
        }
    }

    /**
     * x is taken in pixels, while y, width and height are taken in dp. Measuring with EXACTLY
     * before calling layout makes the child's own measure pass see its final size.
     */
    private fun layoutChild(view: View, x: Float, y: Float, width: Float, height: Float) {
        val childX = x.roundToInt()
        val childY = dpToPx(y).roundToInt()
        val childWidth = dpToPx(width).roundToInt()
        val childHeight = dpToPx(height).roundToInt()
        view.measure(
            MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
        )
        view.layout(childX, childY, childX + childWidth, childY + childHeight)
    }

    /**
     * The buttons are laid out 40dp square, so the 20dp corner radius makes their background a
     * circle.
     */
    private fun createIconButton(iconResId: Int, description: String, action: () -> Unit): ImageButton =
        ImageButton(getContext()).apply {
            setImageResource(iconResId)
            scaleType = ImageView.ScaleType.CENTER
            background = GradientDrawable().apply {
                setColor(0x33787880)
                cornerRadius = dpToPx(20f)
            }
            contentDescription = description
            setOnClickListener(ActionClickListener(action, 3))
        }
}
