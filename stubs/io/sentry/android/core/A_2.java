// Stand-in for Sentry Android's shrunk main-thread poster (it runs a job on the main looper); the
// one-argument form also keeps the value it is made with.
package io.sentry.android.core;

import android.os.Handler;
import android.os.Looper;

public class A_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    public Object value;

    public A_2() {}

    public A_2(Object value) {
        this.value = value;
    }

    public void a(Runnable job) {
        handler.post(job);
    }
}
