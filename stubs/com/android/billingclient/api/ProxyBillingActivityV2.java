// Stand-in for Play Billing's ProxyBillingActivityV2 (R8 field e: the result receiver).
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver e;
}
