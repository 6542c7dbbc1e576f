// Stands in for Alipay's RPC parameters (shrunk name com.alipay.android.phone.mrpc.core.aa): the gateway url.
package com.alipay.android.phone.mrpc.core;

public class aa_2 {
    public String url;

    public void a(String url) {
        this.url = url;
    }
}
