/*
 * Handles the boolean result of a filter apply. Construction captures the page generation, the
 * requested code, a start time and the prior filter state. When invoked for the current
 * generation, it clears the filter sheet highlight and logs the outcome with its duration. If a
 * non-null code failed, it puts the earlier state back, reapplies the earlier LUT to the preview
 * and shows a toast. In every current-generation case it finally re-renders the controls.
 */
package app.camera;

import android.os.SystemClock;

import app.camera2.BlurPreviewView;
import app.camera3.FilterPanel;
import app.log.AppLog;

public final class FilterApplyCallback implements kotlin.jvm.functions.Function1<Object, Object> {

    public final String code;
    public final String displayName;
    /**
     * Saved prior value, written back into the page's filterChanged flag on failure.
     */
    public final boolean enableUndo;
    public final Lut3D filter;
    public final long generation;
    public final String previousFilterCode;
    public final CameraPage page;
    public final long startTime;
    /**
     * Saved prior value, written back into uiState.canUndoFilter on failure.
     */
    public final boolean status;

    public FilterApplyCallback(long generation, CameraPage cameraPage, String code, long startTime, String displayName, Lut3D lut3D, String previousFilterCode, boolean enableUndo, boolean status) {
        this.generation = generation;
        this.page = cameraPage;
        this.code = code;
        this.startTime = startTime;
        this.displayName = displayName;
        this.filter = lut3D;
        this.previousFilterCode = previousFilterCode;
        this.enableUndo = enableUndo;
        this.status = status;
    }

    @Override
    public final Object invoke(Object obj) {
        long generation = this.generation;
        CameraPage cameraPage = this.page;
        String code = this.code;
        long startTime = this.startTime;
        String displayName = this.displayName;
        Lut3D filter = this.filter;
        String previousFilterCode = this.previousFilterCode;
        boolean enableUndo = this.enableUndo;
        boolean status = this.status;
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // Results from an older generation are ignored entirely, so a slow apply cannot overwrite
        // the state of a newer selection.
        if (generation == cameraPage.generation) {
            FilterPanel filterSheet = cameraPage.cameraPanel.getFilterSheet();
            filterSheet.highlightCode = null;
            filterSheet.refreshHighlights();
            // A null code means no filter and is logged as "original". For example, a start time
            // of 1000 and an uptime of 1250 log durationMs=250.
            String shownCode = code == null ? "original" : code;
            long durationMs = SystemClock.uptimeMillis() - startTime;
            AppLog.debug("Camera", "filterApplied code=" + shownCode + " success=" + booleanValue + " durationMs=" + durationMs);
            // Only a failed apply of a real code reverts. A failure while clearing to no filter,
            // with a null code, keeps the new state.
            if (!booleanValue && code != null) {
                // Restore the previous filter state after a failed apply
                ViewState viewState = cameraPage.uiState;
                viewState.selectedFilterCode = displayName;
                cameraPage.activeLut = filter;
                cameraPage.lastFilterCode = previousFilterCode;
                cameraPage.filterChanged = enableUndo;
                viewState.canUndoFilter = status;
                BlurPreviewView blurPreviewView = cameraPage.previewView;
                PaletteValues currentPalette = cameraPage.currentPalette();
                // The earlier LUT is reapplied to the preview with the palette read now, so the
                // preview matches the restored selection.
                blurPreviewView.setLut(filter, currentPalette, null);
                cameraPage.showToast(LocaleUtil.isChinese ? "\u6ee4\u955c\u4e0d\u53ef\u7528" : "Filter unavailable");
            }
            // Runs on both success and failure, but only for the current generation.
            cameraPage.renderControls(true);
        }
        return kotlin.Unit.INSTANCE;
    }
}
