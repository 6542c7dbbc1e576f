/*
 * Animates the compose zoom from fromZoom to toZoom over 840 ms, one Choreographer frame at a
 * time. Each frame stops unless this callback is still the page's tickCallback and the generation
 * and ZOOMING phase still match. When the zoom completes, it looks up the recommended filter from
 * the compose result. If no filter is recommended or its LUT is already cached, it finishes the
 * compose at once. Otherwise, the first time only, it shows a prompt and loads the LUT on the
 * analysis executor.
 */
package app.camera;

import android.view.Choreographer;

import nativebridge.BridgeTask;
import app.log.AppLog;

public final class ZoomFrameCallback implements Choreographer.FrameCallback {
    public final long generation;

    public final float fromZoom;

    public final float toZoom;

    public final CameraPage page;

    public final long startTime;

    public ZoomFrameCallback(CameraPage cameraPage, long generation, long startTime, float fromZoom, float toZoom) {
        this.page = cameraPage;
        this.generation = generation;
        this.startTime = startTime;
        this.fromZoom = fromZoom;
        this.toZoom = toZoom;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long time) {
        CameraPage cameraPage = this.page;
        // A callback that has been replaced or cleared exits without reposting, so only one zoom
        // loop stays active.
        if (cameraPage.tickCallback != this) {
            return;
        }
        // A change of generation or phase cancels the zoom and unregisters it through
        // removeTickCallback.
        if (this.generation != cameraPage.composeGeneration || cameraPage.uiState.composePhase != ComposePhase.ZOOMING) {
            cameraPage.removeTickCallback();
            return;
        }
        // Frame time and startTime are both in nanoseconds, so 8.4E08 below equals 840 ms.
        long elapsed = time - this.startTime;
        // Progress of the 840 ms zoom, eased with smoothstep
        float clamp = kotlin.ranges.RangesKt.coerceIn(elapsed / 8.4E08F, 0.0f, 1.0f);
        float to = this.toZoom;
        float from = this.fromZoom;
        // Smoothstep easing: at 420 ms the clamp value is 0.5, and 0.25 * (3 - 1) = 0.5. Zooming
        // from 1 to 2 therefore sets 1.5.
        cameraPage.setZoom(((to - from) * ((3.0f - (2.0f * clamp)) * (clamp * clamp))) + from);
        if (clamp >= 1.0f) {
            // Clearing tickCallback makes any later frame of this callback exit at the first
            // check.
            cameraPage.tickCallback = null;
            long generation = this.generation;
            long durationMs = elapsed / 1000000;
            float zoom = cameraPage.currentZoom;
            StringBuilder sb = new StringBuilder("zoom end generation=");
            sb.append(generation);
            sb.append(" durationMs=");
            sb.append(durationMs);
            sb.append(" zoom=");
            sb.append(zoom);
            AppLog.debug("Camera-Intro", sb.toString());
            StringBuilder endedLog = new StringBuilder("compose zoom ended generation=").append(generation).append(" durationMs=");
            endedLog.append(durationMs);
            endedLog.append(" zoom=");
            endedLog.append(cameraPage.currentZoom);
            AppLog.debug("XtAiCameraPage", endedLog.toString());
            // Finishing goes ahead only while the phase is still ZOOMING.
            if (cameraPage.uiState.composePhase != ComposePhase.ZOOMING) {
                return;
            }
            ComposeResult composeResult = cameraPage.composeResult;
            // The recommended Definition is null when there is no compose result, no filter name,
            // or no preset matching that name.
            Definition findByServerName = (composeResult == null || composeResult.getFilterName() == null) ? null : FilterPresets.findByServerName(composeResult.getFilterName());
            Lut3D lut3D = findByServerName != null ? (Lut3D) LutLoader.cache.get(findByServerName.getLutAssetName()) : null;
            StringBuilder sb2 = new StringBuilder("compose finish requested generation=");
            sb2.append(cameraPage.composeGeneration);
            sb2.append(" recommended=");
            sb2.append(findByServerName != null ? findByServerName.getCode() : null);
            sb2.append(" lutCached=");
            sb2.append(lut3D != null);
            AppLog.debug("XtAiCameraPage", sb2.toString());
            // With nothing recommended, the compose finishes with a null code. With the LUT
            // already in the cache, it finishes at once with that LUT.
            if (findByServerName == null || lut3D != null) {
                cameraPage.onComposeFinished(findByServerName != null ? findByServerName.getCode() : null, lut3D);
                return;
            }
            // composeActive ensures the prompt and the background LUT load start only once. A
            // later completion while composeActive is true does nothing.
            if (!cameraPage.composeActive) {
                cameraPage.composeActive = true;
                cameraPage.showComposePrompt();
                AppLog.debug("XtAiCameraPage", "compose finish waitingForLut code=".concat(findByServerName.getCode()));
                long composeGeneration = cameraPage.composeGeneration;
                cameraPage.analysisExecutor.execute(new BridgeTask(cameraPage, findByServerName, composeGeneration, 1));
                return;
            }
            return;
        }
        // Reposts for the next frame until the clamp value reaches 1.
        Choreographer.getInstance().postFrameCallback(this);
    }
}
