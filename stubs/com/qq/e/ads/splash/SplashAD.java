// Stand-in for the Tencent GDT ad SDK's SplashAD, offline: a fetch never fills, the listener hears onNoAD.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import com.qq.e.comm.util.AdError;

public class SplashAD {
    /** GDT's "no ad" code. */
    public static final int NO_AD = 5004;

    private final SplashADListener listener;
    private boolean loaded;

    /**
     * Keeps only the listener: the activity, placement id and fetch delay that the real SDK uses
     * are ignored.
     */
    public SplashAD(Activity activity, String placementId, SplashADListener listener, int fetchDelayMs) {
        this.listener = listener;
    }

    public void fetchFullScreenAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(NO_AD, "no ad fill")));
    }

    public void showFullScreenAd(ViewGroup container) {
        if (!loaded) {
            listener.onNoAD(new AdError(NO_AD, "no ad to show"));
        }
    }

    public boolean isValid() {
        return loaded;
    }
}
