/*
 * Applies backend state to the current CameraPage. It returns early when the session id no longer
 * equals captureEpoch or no listener is attached. A capabilities payload reconfigures flash, zoom,
 * preview and lens geometry, exposure and the guidance point, and then the controls are redrawn. A
 * border metadata payload is stored, and the border is refreshed only for a selected frame that is
 * not CLOUD1 while the camera tab is shown.
 */
package app.camera2

import app.camera.CameraPage
import app.camera.BorderCaptureMetadata
import app.camera.CameraTab
import app.camera.FlashMode
import app.camera.ModelSource

/**
 * 用于主线程在相机异步状态回到页面层时，执行状态回刷、预览参数更新或配置下发。
 * @param sessionId 当前拍摄会话 id，用于丢弃过期回调。
 * @param controller [Camera2Backend] 实例，用于回到相机状态机。
 * @param payload 具体状态数据。
 * @param kind 0=能力变化回调，1=边框元数据回调。
 */
class PreviewUpdateTask(private val sessionId: Long, private val controller: Camera2Backend, private val payload: Any, private val kind: Int) : () -> Unit {

    override operator fun invoke() {
        when (kind) {
            0 -> {
                val capabilities = payload as CameraCapabilities
                if (sessionId != controller.captureEpoch) return
                val listener = controller.stateListener ?: return
                val maxZoom = capabilities.maxBusinessZoom
                val minZoom = capabilities.minBusinessZoom
                val lensFacing = capabilities.lensFacing
                val page = listener.page as CameraPage
                page.lensInfo = capabilities
                val hasFlash = capabilities.flashSupported
                // Lens facing 0 is handled as the front camera, so flash is forced off there as
                // well as on lenses without flash.
                if (!hasFlash || lensFacing == 0) {
                    page.uiState.flashMode = FlashMode.OFF
                    page.cameraController?.flashMode = AeMode.OFF
                }
                // The previous zoom is kept when it is still in range. For example, 8.0 against a
                // new range of 0.6 to 5.0 becomes 5.0 before it is sent to the controller.
                page.currentZoom = page.currentZoom.coerceIn(minZoom, maxZoom)
                page.cameraController?.setZoomRatio(page.currentZoom)
                page.previewView.configure(capabilities.previewWidth, capabilities.previewHeight, capabilities.sensorOrientationDegrees, lensFacing == 0)
                page.uiState.isFlashAvailable = hasFlash
                page.uiState.isFrontCameraActive = lensFacing == 0
                page.uiState.isCameraSwitching = false
                // When the page knows an image size, its two values replace the first two fields
                // of the lens geometry copy.
                page.lensGeometry = page.readLensGeometry(capabilities)?.let { info ->
                    page.imageSize?.let { point -> info.copy(point.first, point.second) } ?: info
                }
                page.focusView.configure(minZoom, maxZoom, capabilities.quickZoomFactors, page.currentZoom)
                val minExposure = capabilities.exposureCompensationMin
                val maxExposure = capabilities.exposureCompensationMax
                page.exposureBias = page.exposureBias.coerceIn(minExposure, maxExposure)
                // Exposure is normalised to 0..1 within the allowed range, so a bias of 0 with
                // range -2 to 2 gives 0.5. A zero step, or a span under 0.001, disables exposure
                // and centres it at 0.5.
                val exposureEnabled = capabilities.exposureCompensationStep > 0.0f && maxExposure - minExposure > 0.001f
                val exposure = if (exposureEnabled) {
                    (page.exposureBias - minExposure) / (maxExposure - minExposure)
                } else {
                    0.5f
                }
                page.focusView.setExposure(exposure)
                page.focusView.setExposureEnabled(exposureEnabled)
                page.cameraController?.setExposureCompensation(exposure)
                if (page.poseSensorListener != null) {
                    // The guide point is projected again with the new lens geometry.
                    page.lastTrackedPoint = page.mapGuidancePoint()
                }
                page.renderControls(true)
            }
            else -> {
                val metadata = payload as BorderCaptureMetadata
                if (sessionId != controller.captureEpoch) return
                val listener = controller.stateListener ?: return
                val page = listener.page as CameraPage
                page.captureMetadata = metadata
                val source = page.selectedFrame?.type
                if (source != null && source != ModelSource.CLOUD1 && page.uiState.selectedTab == CameraTab.CAMERA) {
                    page.refreshBorder()
                }
            }
        }
    }
}
