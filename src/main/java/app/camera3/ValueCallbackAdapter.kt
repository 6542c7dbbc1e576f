package app.camera3

import app.camera.PaletteValues

// Kind 0 forwards the pad's values; any other kind puts the slider value into the intensity.
internal class ValueCallbackAdapter(
    private val panel: ColorPanel,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * Casts fail with ClassCastException if the value type does not match the kind.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val padValues = value as PaletteValues
                panel.values = padValues
                panel.onChanged?.invoke(padValues)
            }
            else -> {
                val toneValue = value as Float
                // Only the intensity is replaced; tone and color come from the panel's current
                // values.
                panel.values = PaletteValues(panel.values.tone, panel.values.color, toneValue)
                panel.onChanged?.invoke(panel.values)
            }
        }
    }
}
