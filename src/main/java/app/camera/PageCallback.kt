/*
 * Dispatches one of the camera page's no-argument callbacks by its mode number, so one class
 * serves many listeners. Mode 2 posts its work to the main handler; every other mode calls the
 * page directly on the caller's thread. An unknown mode does nothing.
 */
package app.camera

import android.view.View
import app.log.AppLog

/**
 * The page's small no-argument callbacks, picked by [mode]: 1 the compose overlay finished its
 * closing animation, 2 the border list changed (any thread), 3 a photo was deleted in the album
 * panel, 4 the border panel was shown, 5 the album asks for the camera tab, 6 the album panel
 * closes, 7 the compose hint was tapped, 8 the error dialog's "upgrade" was chosen.
 */
class PageCallback(val page: CameraPage, val mode: Int) : () -> Unit {
    override fun invoke() {
        when (mode) {
            1 -> {
                AppLog.info("XtAiCameraPage", "compose overlay finished phase=${page.uiState.composePhase}")
                page.renderControls(true)
            }
            // Border callbacks may come from a pool thread; the strip is rebuilt on the main thread.
            2 -> page.mainHandler.post { page.refreshBorderStack() }
            3 -> page.albumTab.reload()
            4 -> page.reportFramePopupShown()
            5 -> page.handleAction(CameraAction.SelectTab(CameraTab.CAMERA))
            6 -> page.albumPanel.visibility = View.GONE
            // Tapping the hint starts a compose through the same handleAction path as a
            // StartCompose action.
            7 -> page.handleAction(CameraAction.StartCompose)
            8 -> page.openPurchase()
        }
    }
}
