// Stands in for Alipay's pay-result activity.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayResultActivity extends Activity {
}
