package app.camera

import app.state.PrefsWriter

/** What the camera page's controls show; the page changes it and then calls renderControls. */
class ViewState {
    var palette = PaletteValues()
    var selectedTab = CameraTab.CAMERA
    var isCapturing = false
    var isCameraSwitching = false
    var isFrontCameraActive = false
    var isFlashAvailable = false
    var aspectRatio = AspectRatio.FOUR_THREE
    var flashMode = FlashMode.OFF
    var selectedFilterCode: String? = null
    var canUndoFilter = false
    var selectedBorderID: String? = null
    var actionPresentation: PrefsWriter = IdleState.INSTANCE
    var composePhase = ComposePhase.IDLE
    var composeTemplate = AspectRatio.FOUR_THREE
}
