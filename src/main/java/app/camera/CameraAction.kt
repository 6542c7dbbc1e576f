/*
 * A closed set of control requests: singletons for actions without data and data classes for those
 * carrying a tab, palette, filter code or border id, so a when over them can be exhaustive.
 */
package app.camera

/** What the camera page's controls ask the page to do. */
sealed class CameraAction {
    object Close : CameraAction()
    object Capture : CameraAction()
    object StartCompose : CameraAction()
    object GuideBoxTapped : CameraAction()
    object ExitCompose : CameraAction()
    object ToggleAspectRatio : CameraAction()
    object ToggleFlash : CameraAction()
    object SwitchCamera : CameraAction()
    object ShowFilters : CameraAction()
    object OpenPalette : CameraAction()
    object PaletteUsed : CameraAction()
    object PaletteSliderUsed : CameraAction()
    object UndoFilter : CameraAction()
    object ShowBorders : CameraAction()
    data class SelectTab(val tab: CameraTab) : CameraAction()
    data class UpdatePalette(val palette: PaletteValues) : CameraAction()
    /**
     * The type allows a null code or border id.
     */
    data class SelectFilter(val code: String?) : CameraAction()
    data class SelectBorder(val borderId: String?) : CameraAction()
}
