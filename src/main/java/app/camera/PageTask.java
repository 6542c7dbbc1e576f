package app.camera;

public final class PageTask implements Runnable {

    public final int after3s;
    public final VisualMatcher before6s;
    public final CameraPage page;

    public PageTask(VisualMatcher visualMatcher, int mode) {
        this.after3s = mode;
        this.before6s = visualMatcher;
        this.page = null;
    }

    /**
     * The page's own tasks: mode 0 hides the system bars again 3 s after they showed; mode 1 runs
     * on the camera executor at attach and resume, showing the newest album photo in the capture
     * bar and starting the filter preload.
     */
    public PageTask(CameraPage page, int mode) {
        this.after3s = mode;
        this.before6s = null;
        this.page = page;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.page != null) {
            runPageTask();
            return;
        }
        // Mode 1 cancels and clears the tracker; modes 0 and anything else both publish pending
        // results.
        switch (this.after3s) {
            case 0:
                this.before6s.publishPending();
                return;
            case 1:
                VisualMatcher visualMatcher = this.before6s;
                CancelAction cancelAction = visualMatcher.tracker;
                if (cancelAction != null) {
                    cancelAction.cancel();
                }
                // Cleared even when it was already null, so a later run never cancels the same
                // action twice.
                visualMatcher.tracker = null;
                return;
            default:
                this.before6s.publishPending();
                return;
        }
    }

    /** The page's own modes (0, 1), kept apart from the matcher's. */
    private void runPageTask() {
        switch (this.after3s) {
            case 0:
                this.page.setFocusHideRunnable(null);
                this.page.hideSystemUi();
                return;
            default: {
                final CameraPage page = this.page;
                java.util.List<XtAiPhotoRecord> photos = page.navState.listPhotos();
                if (!photos.isEmpty()) {
                    final java.io.File latest = photos.get(0).getFile();
                    page.mainHandler.post(() -> page.cameraPanel.getCaptureBar().showLatestPhoto(latest));
                }
                page.preloadFilter(0);
                return;
            }
        }
    }
}
