// Stand-in for Sentry Android's shrunk main-thread poster (it runs a job on the main looper).
package io.sentry.android.core;

import android.os.Handler;
import android.os.Looper;

public class A_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void a(Runnable job) {
        handler.post(job);
    }
}
