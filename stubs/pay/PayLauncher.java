// Stands in for Alipay's pay launcher (renamed pay): payment is never made offline.
package pay;

import android.app.Activity;
import android.content.Context;

public class PayLauncher {
    public static class BizContext {
        public Context context;
    }

    public Activity activity;
    public BizContext bizContext = new BizContext();
    public String result;
}
