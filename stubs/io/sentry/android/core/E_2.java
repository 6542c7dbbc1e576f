// Stand-in for an R8-shortened Sentry Android class (EmptySecureContentProvider): its caller and context.
package io.sentry.android.core;

import android.content.Context;

public class E_2 {
    public String callingPackage;
    public Context context;

    public E_2(Context context, String callingPackage) {
        this.context = context;
        this.callingPackage = callingPackage;
    }
}
