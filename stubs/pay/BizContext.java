// Stands in for the Alipay SDK's BizContext: the payment call's context (the app context).
package pay;

import android.content.Context;

public class BizContext {
    public final Context context;

    public BizContext(Context context) {
        this.context = context;
    }
}
