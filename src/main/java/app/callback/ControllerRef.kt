package app.callback

/**
 * A reference from the camera parts back to the page that owns them: Camera2Backend.stateListener
 * and BlurPreviewView.callbackRef hold one and read [page]. [kind] names the owner (6: camera page).
 */
class ControllerRef(@JvmField val page: Any, @JvmField val kind: Int)
