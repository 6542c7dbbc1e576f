// Stands in for a shrunk Sentry Android event processor (B_2): holds the application context it reads
// device info from.
package io.sentry.android.core;

import android.content.Context;

public class B_2 {
    public final Context a;

    public B_2(Context context) {
        this.a = context;
    }
}
