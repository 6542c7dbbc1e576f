// Stands in for Alipay's RPC factory (shrunk name com.alipay.android.phone.mrpc.core.h): offline, it makes no service proxy.
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

public class h_2 {
    public final Context context;

    public h_2(Context context) {
        this.context = context;
    }

    public <T> T a(Class<T> service, aa_2 params) {
        return null;
    }
}
