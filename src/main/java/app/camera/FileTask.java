/*
 * Runnable with two file actions, chosen by which constructor built it. Mode 0 exports the file to
 * the gallery through the page's navigation state and logs an error if that fails. Mode 1 shows
 * the file on the capture bar.
 */
package app.camera;

import app.log.AppLog;

import java.io.File;

public final class FileTask implements Runnable {

    public final File file;
    public final int mode;
    public final CameraPage page;

    /**
     * Page-first argument order selects mode 0, the gallery export.
     */
    public FileTask(CameraPage cameraPage, File file) {
        this.mode = 0;
        this.page = cameraPage;
        this.file = file;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                File file = this.file;
                if (!this.page.navState.exportToGallery(file)) {
                    AppLog.error("XtAiCameraPage", "borderless system album save failed");
                    return;
                }
                return;
            default:
                File file2 = this.file;
                // A null file is skipped, so the capture bar is left unchanged.
                if (file2 != null) {
                    this.page.cameraPanel.getCaptureBar().showCapture(file2);
                    return;
                }
                return;
        }
    }

    /**
     * File-first argument order selects mode 1, showing the file on the capture bar.
     */
    public FileTask(File file, CameraPage cameraPage) {
        this.mode = 1;
        this.file = file;
        this.page = cameraPage;
    }
}
