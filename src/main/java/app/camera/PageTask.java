package app.camera;

public final class PageTask implements Runnable {

    public final int after3s;
    public final VisualMatcher before6s;

    public PageTask(VisualMatcher visualMatcher, int mode) {
        this.after3s = mode;
        this.before6s = visualMatcher;
    }

    @Override // java.lang.Runnable
    public final void run() {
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
}
