// Stand-in for Alipay's PayTask (payment SDK): offline no payment is made and no loading dialog is shown.
package com.alipay.sdk.app;

public class PayTask {
    public void dismissLoading() {
    }
}
