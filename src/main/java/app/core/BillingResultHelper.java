/*
 * buildEvent hands reason, type, result, details and action to a new zzji in that order; Dot uses
 * it for every event it logs.
 */
package app.core;

import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.internal.play_billing.zzil;
import com.google.android.gms.internal.play_billing.zzji;

public final class BillingResultHelper {
    public static final int DEFAULT_CODE = 0;

    public static zzji buildEvent(zzie reason, int type, BillingResult result, String details, zzil action) {
        return new zzji(reason, type, result, details, action);
    }
}
