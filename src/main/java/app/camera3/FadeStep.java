/*
 * Runnable steps keyed by $r8$classId that hide ZoomView's exposure bar and fade its focus ring
 * out in a chain. Id 0 hides the bar. Id 1 fades the ring to half alpha, id 2 waits, id 3 fades it
 * to zero, and id 4 removes it. Every step except 2 first compares its token with ZoomView's
 * current one, so bumping that token stops an older chain.
 */
package app.camera3;

public final class FadeStep implements Runnable {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ ZoomView this$0;
    public final /* synthetic */ int token;

    public /* synthetic */ FadeStep(ZoomView zoomView, int i, int i2) {
        this.$r8$classId = i2;
        this.this$0 = zoomView;
        this.token = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.$r8$classId;
        int i2 = this.token;
        final ZoomView zoomView = this.this$0;
        switch (i) {
            case 0:
                // If hideToken moved on, a newer hide was scheduled and this one is stale.
                if (zoomView.hideToken == i2) {
                    zoomView.hideExposureBar(true);
                    return;
                }
                return;
            case 1:
                if (zoomView.focusToken == i2) {
                    // The ring fades to 0.5 over 250 ms, and step 2 is queued as the animation's
                    // end action.
                    zoomView.focusRing.animate().alpha(0.5f).setDuration(250L).withEndAction(new FadeStep(zoomView, i2, 2)).start();
                    return;
                }
                return;
            case 2:
                // Step 2 does no token check; step 3 does it after the 1000 ms pause. A full chain
                // takes about 250 + 1000 + 250 = 1500 ms.
                zoomView.handler.postDelayed(new FadeStep(zoomView, i2, 3), 1000L);
                return;
            case 3:
                if (zoomView.focusToken == i2) {
                    zoomView.focusRing.animate().alpha(0.0f).setDuration(250L).withEndAction(new FadeStep(zoomView, i2, 4)).start();
                    return;
                }
                return;
            default:
                if (zoomView.focusToken == i2) {
                    // 8 is View.GONE, so the faded ring also stops taking layout space.
                    zoomView.focusRing.setVisibility(8);
                    return;
                }
                return;
        }
    }
}
