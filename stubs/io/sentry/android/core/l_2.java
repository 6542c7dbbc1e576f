// Stand-in for an R8-shortened Sentry Android class: holds the options (field a).
package io.sentry.android.core;

import io.sentry.SentryOptions;

public class l_2 {
    public final SentryOptions a;

    public l_2(SentryOptions a) {
        this.a = a;
    }
}
