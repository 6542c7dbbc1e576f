/*
 * Holds the mutable state that the camera page's controls render from. The fields are plain JVM
 * fields with no change notification, so a write shows on screen only after the next
 * renderControls call.
 */
package app.camera

import app.state.PrefsWriter

/** What the camera page's controls show; the page changes it and then calls renderControls. */
class ViewState {
    @JvmField var palette = PaletteValues()
    @JvmField var selectedTab = CameraTab.CAMERA
    @JvmField var isCapturing = false
    @JvmField var isCameraSwitching = false
    @JvmField var isFrontCameraActive = false
    @JvmField var isFlashAvailable = false
    @JvmField var aspectRatio = AspectRatio.FOUR_THREE
    @JvmField var flashMode = FlashMode.OFF
    @JvmField var selectedFilterCode: String? = null
    @JvmField var canUndoFilter = false
    @JvmField var selectedBorderID: String? = null
    /**
     * Starts at the idle presentation; PromptDismissTask sets it back to the same instance.
     */
    @JvmField var actionPresentation: PrefsWriter = IdleState.INSTANCE
    @JvmField var composePhase = ComposePhase.IDLE
    @JvmField var composeTemplate = AspectRatio.FOUR_THREE
}
