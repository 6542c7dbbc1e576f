/*
 * Routes permission results for the camera page, with kind choosing which request code this
 * instance owns. Each branch acts only on its own code: it clears the shared handler on
 * NativeBridgePlugin2, reads the first grant result and returns true. Any other code returns
 * false, so the result counts as unhandled.
 */
package app.camera

import android.content.pm.PackageManager
import nativebridge.NativeBridgePlugin2
import app.log.AppLog

// Permission results for the camera page: request 67 opens the camera, request 68
// records the storage result and continues the capture.
class CameraPermissionCallback(val page: CameraPage, val kind: Int) :
    (Int, Array<String>, IntArray) -> Boolean {
    override fun invoke(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean =
        when (kind) {
            // Kind 0 handles the camera request. An empty grantResults array counts as denied, so
            // the page shows the settings hint instead of opening the camera.
            0 -> {
                if (requestCode == 67) {
                    NativeBridgePlugin2.permissionResultHandler = null
                    if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) page.openCamera()
                    else {
                        AppLog.warn("XtAiCameraPage", "camera permission denied")
                        page.showToast(if (LocaleUtil.isChinese) "请在系统设置中开启相机权限" else "Enable camera access in Settings")
                    }
                    true
                } else false
            }
            else -> {
                if (requestCode == 68) {
                    NativeBridgePlugin2.permissionResultHandler = null
                    // Both flags are stored before capturePhoto runs, so that call can read them.
                    // Here too an empty grantResults array is recorded as denied.
                    page.storagePermissionPending = false
                    page.storagePermissionDenied = grantResults.firstOrNull() !=
                        PackageManager.PERMISSION_GRANTED
                    // Continues whether or not permission was granted.
                    page.capturePhoto()
                    true
                } else false
            }
        }
}
