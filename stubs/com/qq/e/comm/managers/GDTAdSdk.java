// Stand-in for the Tencent GDT ad SDK's entry point: registers the app id; start reports success (ads then never fill).
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception error);
    }

    private static String appId;

    /**
     * Ignores the context and only keeps the id, which start later checks.
     */
    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(OnStartListener listener) {
        if (appId == null) {
            listener.onStartFailed(new IllegalStateException("initWithoutStart was not called"));
        } else {
            listener.onStartSuccess();
        }
    }
}
