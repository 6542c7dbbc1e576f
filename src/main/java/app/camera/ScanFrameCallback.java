/*
 * Hand-driven playback loop for the scan animation. Each Choreographer frame sets the Lottie frame
 * from the time elapsed since the first frame that had a composition. Every two seconds it logs
 * either a heartbeat or a "waiting for composition" message. The callback reposts itself each
 * frame until the page's scanning flag is false.
 */
package app.camera;

import android.os.SystemClock;
import android.view.Choreographer;

import app.log.AppLog;

public final class ScanFrameCallback implements Choreographer.FrameCallback {
    public final CameraPage page;

    public ScanFrameCallback(CameraPage cameraPage) {
        this.page = cameraPage;
    }

    @Override // android.view.Choreographer.FrameCallback
    public final void doFrame(long time) {
        CameraPage cameraPage = this.page;
        com.airbnb.lottie.LottieAnimationView scanAnimation = cameraPage.scanAnimation;
        // Returns without reposting, so once scanning stops the loop ends and must be started
        // again with a fresh postFrameCallback.
        if (!cameraPage.scanning) {
            return;
        }
        com.airbnb.lottie.LottieComposition composition = scanAnimation.getComposition();
        if (composition != null) {
            // A zero scanElapsedMs means timing has not started. It is set to the first frame
            // time, in Choreographer nanoseconds, despite its name.
            if (cameraPage.scanElapsedMs == 0) {
                cameraPage.scanElapsedMs = time;
                StringBuilder sb = new StringBuilder("compose scan ready frames=");
                sb.append(composition.getStartFrame());
                sb.append("-");
                sb.append(composition.getEndFrame());
                sb.append(" fps=");
                sb.append(composition.getFrameRate());
                AppLog.debug("XtAiCameraPage", sb.toString());
            }
            int startFrame = (int) composition.getStartFrame();
            int frameSpan = ((int) composition.getEndFrame()) - startFrame;
            // Raises a zero or negative span to 1 so the modulo below can never divide by zero.
            if (frameSpan < 1) {
                frameSpan = 1;
            }
            // Loop through the composition's frames based on time since the first frame
            int frame = (int) (((time - cameraPage.scanElapsedMs) / ((double) 1000000000)) * composition.getFrameRate()) % frameSpan + startFrame;
            // For example, at 30 fps with frames 0 to 60, a point 2.5 s after the first frame
            // gives 75 % 60 + 0 = frame 15. The frame is set only when it differs from the last
            // one set.
            if (frame != cameraPage.scanFrame) {
                scanAnimation.setFrame(frame);
                cameraPage.scanFrame = frame;
            }
            long uptimeMillis = SystemClock.uptimeMillis();
            // The heartbeat is rate-limited to one log every 2000 ms of uptime, tracked in
            // scanStartMs.
            if (uptimeMillis - cameraPage.scanStartMs >= 2000) {
                cameraPage.scanStartMs = uptimeMillis;
                ComposePhase composePhase = cameraPage.uiState.composePhase;
                boolean requestActive = cameraPage.requestActive;
                AppLog.debug("XtAiCameraPage", "compose scan heartbeat frame=" + frame + " phase=" + composePhase + " requestActive=" + requestActive);
            }
        } else {
            // With no composition loaded yet, the loop keeps polling each frame and logs no more
            // than every 2000 ms, tracked in lastScanFrameMs.
            long uptimeMillis2 = SystemClock.uptimeMillis();
            if (uptimeMillis2 - cameraPage.lastScanFrameMs >= 2000) {
                cameraPage.lastScanFrameMs = uptimeMillis2;
                AppLog.debug("XtAiCameraPage", "compose scan waitingForComposition phase=" + cameraPage.uiState.composePhase);
            }
        }
        Choreographer.getInstance().postFrameCallback(this);
    }
}
