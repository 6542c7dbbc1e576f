/*
 * Builds the camera page's control layer as one FrameLayout and turns every tap in it into a
 * CameraAction for the page. The init block wires each child's callbacks to send, which forwards
 * to onAction, and adds the children back to front. onLayout then recomputes bottom margins from
 * bottomInset and the bars' fixed heights, so the bottom stack clears the navigation bar. The
 * sheet-opening taps first close any open sheet, so at most one of the filter, border and palette
 * sheets is open. The other classes are small drawn pieces: the compose pill with its glow, the
 * palette entry with its swatch and intensity ring, and a three-slider palette editor that keeps
 * its own copy of the values and reports each change.
 */
package app.camera3

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.camera.CameraAction
import app.camera.CameraTab
import app.camera.PaletteValues
import app.camera.ViewState
import app.util.DensityUtil
import app.util.ResultCallback

/**
 * The camera page's overlay container; [bottomInset] is the navigation-bar inset its bars keep clear of.
 * It holds the page's controls: [topBar] (close, ratio, flash, switch), [viewfinderGuide] (drawn only:
 * a touch on the photo area passes through to the page's zoom view beneath), the
 * [actionPill], [paletteBar] and [paletteSliders], [modeToggle] (camera/album), [bottomBar] (shutter,
 * filter, undo, border) and the three sheets ([filterSheet], [borderStrip], [paletteSheet]); every
 * part's taps reach the page as one [CameraAction] through [onAction].
 */
open class CameraOverlay(context: Context) : FrameLayout(context) {
    /**
     * Set by the page before layout. Only onLayout reads it, so a new value moves the bars on the
     * next layout pass, not at once.
     */
    var bottomInset: Int = 0

    val topBar = CameraControlsView(context)
    val viewfinderGuide = CropGuideView(context)
    val actionPill = ActionPill(context)
    val paletteBar = PaletteBar(context)
    val paletteSliders = PaletteSliders(context)
    val modeToggle = TabBarView(context)
    val bottomBar = CaptureBar(context)
    val filterSheet = FilterPanel(context)
    val borderStrip = BorderSelectorView(context)
    val paletteSheet = ColorPanel(context)

    /** The shutter bar also shows the latest photo: one bar, named for that role by the photo tasks. */
    val captureBar: CaptureBar get() = bottomBar

    /** The border strip is the border sheet the back press closes. */
    val borderSheet: BorderSelectorView get() = borderStrip

    /**
     * The page keeps this current. A palette bar tap opens the palette sheet with state.palette,
     * so a stale state opens the sheet on old values.
     */
    var state = ViewState()
    var pillToken = 0
    var pillVisible = false

    /**
     * The single sink for the overlay's actions; every child tap funnels here through send.
     */
    @JvmField
    var onAction: ResultCallback? = null
    /**
     * The border callbacks pass borderStrip's prefetch and cover-loaded events through unchanged;
     * unlike onAction, they carry no CameraAction.
     */
    @JvmField
    var onBorderPrefetch: ResultCallback? = null
    /**
     * Called on each border-button tap, after the strip is shown and before ShowBorders is sent.
     */
    @JvmField
    var onBorderPanelPresented: Function0<*>? = null
    @JvmField
    var onBorderCoverLoaded: ((String) -> Any?)? = null

    fun setOnAction(action: ResultCallback?) { onAction = action }
    fun setOnBorderPrefetch(action: ResultCallback?) { onBorderPrefetch = action }
    fun setOnBorderPanelPresented(action: Function0<*>?) { onBorderPanelPresented = action }
    fun setOnBorderCoverLoaded(action: ((String) -> Any?)?) { onBorderCoverLoaded = action }

    /** Closes whichever sheet is open (the bars open one at a time). */
    fun closeSheets(animated: Boolean) {
        // All three are asked to close whichever is open, so callers need not track the open
        // sheet.
        filterSheet.dismiss(animated)
        borderStrip.dismiss(animated)
        paletteSheet.hide(animated)
    }

    /**
     * With no onAction set, the action is dropped silently.
     */
    private fun send(action: CameraAction) {
        onAction?.invoke(action)
    }

    init {
        topBar.onCloseTapped = { send(CameraAction.Close) }
        topBar.onRatioTapped = { send(CameraAction.ToggleAspectRatio) }
        topBar.onFlashTapped = { send(CameraAction.ToggleFlash) }
        topBar.onSwitchCameraTapped = { send(CameraAction.SwitchCamera) }
        bottomBar.onCaptureTapped = { send(CameraAction.Capture) }
        // Closing without animation first removes the old sheet before the filter sheet appears;
        // ShowFilters is sent only once the sheet is already showing.
        bottomBar.onFilterTapped = {
            closeSheets(false)
            filterSheet.show()
            send(CameraAction.ShowFilters)
        }
        bottomBar.onFilterUndoTapped = { send(CameraAction.UndoFilter) }
        bottomBar.onBorderTapped = {
            closeSheets(false)
            borderStrip.show()
            onBorderPanelPresented?.invoke()
            send(CameraAction.ShowBorders)
        }
        // it is the CameraTab the tab bar reports.
        modeToggle.onTabSelected = { send(CameraAction.SelectTab(it)) }
        actionPill.setOnClickListener { send(CameraAction.StartCompose) }
        // Same pattern as the sheet buttons: close others, open the palette sheet on the page's
        // current palette, then tell the page.
        paletteBar.setOnClickListener {
            closeSheets(false)
            paletteSheet.show(state.palette)
            send(CameraAction.OpenPalette)
        }
        filterSheet.onFilterSelected = { send(CameraAction.SelectFilter(it)) }
        borderStrip.onSelect = { send(CameraAction.SelectBorder(it)) }
        borderStrip.onCoverLoaded = { onBorderCoverLoaded?.invoke(it) }
        borderStrip.onPrefetch = { onBorderPrefetch?.invoke(it) }
        // Pad drags, slider drags and reset all go out as actions; reset sends a default
        // PaletteValues() instead of reading values back from the sheet.
        paletteSheet.onChanged = { send(CameraAction.UpdatePalette(it)) }
        paletteSheet.onPadInteraction = { send(CameraAction.PaletteUsed) }
        paletteSheet.onSliderInteraction = { send(CameraAction.PaletteSliderUsed) }
        paletteSheet.onReset = { send(CameraAction.UpdatePalette(PaletteValues())) }
        // The inline sliders report through the same UpdatePalette action as the sheet, so the
        // page sees one stream of palette changes.
        paletteSliders.onChanged = { send(CameraAction.UpdatePalette(it)) }

        // Children are added back to front: the guide at the bottom, and the full-screen palette
        // sheet last, drawn over everything. Here -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        addView(viewfinderGuide, LayoutParams(-1, -1))
        addView(topBar, LayoutParams(-1, DensityUtil.dpToPx(this, 56f), Gravity.TOP))
        addView(actionPill, LayoutParams(-2, -2, Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM))
        addView(paletteSliders, LayoutParams(-1, -2, Gravity.BOTTOM))
        addView(paletteBar, LayoutParams(-2, DensityUtil.dpToPx(this, 36f), Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM))
        addView(modeToggle, LayoutParams(-1, DensityUtil.dpToPx(this, 32f), Gravity.BOTTOM))
        // All bottom-gravity children start at the bottom edge; onLayout supplies the margins that
        // stack them.
        addView(bottomBar, LayoutParams(-1, DensityUtil.dpToPx(this, 110f), Gravity.BOTTOM))
        // The sheets take their heights from their own contentHeight in dp.
        addView(filterSheet, LayoutParams(-1, DensityUtil.dpToPx(this, filterSheet.contentHeight), Gravity.BOTTOM))
        addView(borderStrip, LayoutParams(-1, DensityUtil.dpToPx(this, borderStrip.contentHeight), Gravity.BOTTOM))
        addView(paletteSheet, LayoutParams(-1, -1))
        // The inline sliders start hidden.
        paletteSliders.visibility = View.GONE
    }

    /** Stacks the bottom parts above the navigation bar: bar, then mode toggle, palette bar and pill above it. */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        (bottomBar.layoutParams as LayoutParams).bottomMargin = bottomInset
        (modeToggle.layoutParams as LayoutParams).bottomMargin = bottomInset + bottomBar.layoutParams.height
        // The parts above the bottom bar and mode toggle are measured from this sum. Example at
        // density 2 with a 48 px inset: the bar is 220 px and the toggle 64 px, so aboveBar is
        // 332. The toggle's margin is then 268, the palette bar sits at 348, and the pill and
        // sliders share 436.
        val aboveBar = bottomInset + bottomBar.layoutParams.height + modeToggle.layoutParams.height
        (paletteBar.layoutParams as LayoutParams).bottomMargin = aboveBar + DensityUtil.dpToPx(this, 8f)
        (paletteSliders.layoutParams as LayoutParams).bottomMargin = aboveBar + DensityUtil.dpToPx(this, 52f)
        (actionPill.layoutParams as LayoutParams).bottomMargin = aboveBar + DensityUtil.dpToPx(this, 52f)
        (filterSheet.layoutParams as LayoutParams).bottomMargin = bottomInset
        (borderStrip.layoutParams as LayoutParams).bottomMargin = bottomInset
        // The margins must be set before super.onLayout, which positions the children from them;
        // set afterwards, they would only take effect on the next pass.
        super.onLayout(changed, left, top, right, bottom)
    }
}

/** The compose prompt pill: a message (or the badge/reticle) in a capsule [pillWidth]×[pillHeight], with a glow behind it. */
class ActionPill(context: Context) : FrameLayout(context) {
    /**
     * Added first, so it draws under the content; reset hides it.
     */
    val glow = GlowView(context)
    val content = FrameLayout(context)
    val messageText = TextView(context)
    val badge = ImageView(context)
    val reticle = View(context)
    /**
     * Read by onMeasure, which forces the pill to exactly pillWidth by pillHeight whatever the
     * parent allows.
     */
    var pillHeight = 0
    var pillWidth = 0
    var cornerRadius = 0f

    init {
        messageText.setTextColor(-1)
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtil.scaledSp(this, 14f))
        messageText.gravity = Gravity.CENTER
        badge.setImageDrawable(DensityUtil.getDrawableByName(context, "xt_ai_compose"))
        reticle.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setStroke(DensityUtil.dpToPx(this@ActionPill, 1.5f), -1)
        }
        content.addView(messageText, LayoutParams(-1, -1, Gravity.CENTER))
        content.addView(badge, LayoutParams(DensityUtil.dpToPx(this, 24f), DensityUtil.dpToPx(this, 24f), Gravity.CENTER))
        content.addView(reticle, LayoutParams(DensityUtil.dpToPx(this, 20f), DensityUtil.dpToPx(this, 20f), Gravity.CENTER))
        addView(glow, LayoutParams(-1, -1))
        addView(content, LayoutParams(-1, -1))
        // reset fills in the size, corner radius and background, so the pill has no size until it
        // has run.
        reset()
    }

    /** Back to the idle pill: the compose badge, no message, no glow. */
    fun reset() {
        pillHeight = DensityUtil.dpToPx(this, 40f)
        pillWidth = DensityUtil.dpToPx(this, 100f)
        // Half the height rounds the ends: 40 dp tall gives a 20 dp radius, a full capsule.
        cornerRadius = pillHeight / 2f
        messageText.text = null
        messageText.visibility = View.GONE
        badge.visibility = View.VISIBLE
        reticle.visibility = View.GONE
        content.visibility = View.VISIBLE
        glow.visibility = View.GONE
        // A new drawable on each reset picks up the current cornerRadius.
        background = GradientDrawable().apply {
            setColor(0xFF0C1014.toInt())
            cornerRadius = this@ActionPill.cornerRadius
        }
        // Needed because the size lives in fields that only onMeasure reads.
        requestLayout()
    }

    /**
     * A disabled view does not perform clicks, so with both cleared, taps no longer reach the
     * listener that sends StartCompose.
     */
    fun setInteractionEnabled(enabled: Boolean) {
        isEnabled = enabled
        isClickable = enabled
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The incoming specs are ignored, so the wrap-content LayoutParams the overlay gives the
        // pill have no effect on its size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(pillWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(pillHeight, MeasureSpec.EXACTLY))
    }
}

/** A soft rounded glow of corner [radius] around the pill. */
class GlowView(context: Context) : View(context) {
    /**
     * Corner radius for the glow ring; 0 draws square corners.
     */
    var radius = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = 0x66FFCC00
    }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        paint.strokeWidth = DensityUtil.dpToPxFloat(this, 2f)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        // A stroke is centred on its path, so insetting by half the stroke keeps the whole line
        // inside the view.
        rect.inset(paint.strokeWidth / 2f, paint.strokeWidth / 2f)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}

/** The palette entry: a [swatch] of the tone/colour, a [dial] of the intensity and the filter's name. */
class PaletteBar(context: Context) : LinearLayout(context) {
    var palette = PaletteValues()
    val swatch = PaletteSwatch(context)
    val dial = IntensityDial(context)
    val nameText = TextView(context)
    var expanded = false

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        nameText.setTextColor(-1)
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtil.scaledSp(this, 12f))
        addView(swatch, LayoutParams(DensityUtil.dpToPx(this, 24f), DensityUtil.dpToPx(this, 24f)))
        addView(dial, LayoutParams(DensityUtil.dpToPx(this, 24f), DensityUtil.dpToPx(this, 24f)).apply {
            marginStart = DensityUtil.dpToPx(this@PaletteBar, 8f)
        })
        addView(nameText, LayoutParams(-2, -2).apply { marginStart = DensityUtil.dpToPx(this@PaletteBar, 8f) })
    }

    /** In the album tab the bar folds its sliders away. */
    fun updateLayout(animated: Boolean) {
        // Always collapses and returns to full opacity; the animated path fades over 180 ms from
        // the current alpha.
        expanded = false
        if (animated) animate().alpha(1f).setDuration(180L).start() else alpha = 1f
        requestLayout()
    }
}

/** A round swatch of a palette's tone and colour. */
class PaletteSwatch(context: Context) : View(context) {
    var palette = PaletteValues()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        // Tone and colour run -100..100: warm/cool on red/blue, colour on green.
        val r = (128 + palette.tone * 1.27f).toInt().coerceIn(0, 255)
        // Example: tone 50 gives r = 128 + 63.5, truncated to 191, and b = 128 − 63.5, truncated
        // to 64; colour 0 keeps g at 128. The coerce holds the ±100 ends inside a byte: 100 gives
        // 255, -100 gives 1.
        val g = (128 + palette.color * 1.27f).toInt().coerceIn(0, 255)
        val b = (128 - palette.tone * 1.27f).toInt().coerceIn(0, 255)
        // Builds an opaque ARGB colour by hand: full alpha in the top byte, then r, g and b.
        paint.color = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
    }
}

/** A ring filled to a palette's intensity (0..100). */
class IntensityDial(context: Context) : View(context) {
    var intensity = 100f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = -1 }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        paint.strokeWidth = DensityUtil.dpToPxFloat(this, 2f)
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        rect.inset(paint.strokeWidth, paint.strokeWidth)
        // The sweep starts at -90°, the top, and runs clockwise. Intensity 25 sweeps 90°;
        // out-of-range values are clamped, so 150 draws a full ring.
        canvas.drawArc(rect, -90f, 360f * intensity.coerceIn(0f, 100f) / 100f, false, paint)
    }
}

/** Three sliders (tone, colour, intensity) showing and changing the palette. */
class PaletteSliders(context: Context) : LinearLayout(context) {
    val toneSlider = GradientSlider(context)
    val colorSlider = GradientSlider(context)
    val intensitySlider = GradientSlider(context)
    var values = PaletteValues()
        /**
         * Changed only through setValues, so it always matches what the sliders show.
         */
        private set
    var onChanged: ((PaletteValues) -> Unit)? = null

    init {
        orientation = VERTICAL
        for (slider in listOf(toneSlider, colorSlider, intensitySlider)) {
            addView(slider, LayoutParams(-1, DensityUtil.dpToPx(this, 36f)))
        }
        // Each slider replaces one field and keeps the other two from values, which report has
        // already updated after the previous change.
        toneSlider.onValueChanged = { report(PaletteValues(it, values.color, values.intensity)) }
        colorSlider.onValueChanged = { report(PaletteValues(values.tone, it, values.intensity)) }
        intensitySlider.onValueChanged = { report(PaletteValues(values.tone, values.color, it)) }
    }

    /**
     * Syncs the sliders without calling onChanged, so the page can push new values in without an
     * echo.
     */
    fun setValues(palette: PaletteValues) {
        values = palette
        toneSlider.value = palette.tone
        colorSlider.value = palette.color
        intensitySlider.value = palette.intensity
        for (slider in listOf(toneSlider, colorSlider, intensitySlider)) slider.invalidate()
    }

    private fun report(palette: PaletteValues) {
        // values is updated before onChanged runs, so a listener that reads values sees the new
        // palette.
        setValues(palette)
        onChanged?.invoke(palette)
    }
}
