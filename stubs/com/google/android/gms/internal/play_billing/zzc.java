// Stand-in for Play Billing's internal BillingHelper (R8 names): reads the response code of a billing intent; logs.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;

public class zzc {
    /** The billing result read from an intent (field a: response code). */
    public static class Result {
        public final int a;

        public Result(int a) {
            this.a = a;
        }
    }

    /** The intent's RESPONSE_CODE; 6 (error) when there is no intent or no code. */
    public static Result zzh(Intent intent, String tag) {
        if (intent == null || intent.getExtras() == null) {
            return new Result(6);
        }
        return new Result(intent.getExtras().getInt("RESPONSE_CODE", 6));
    }

    public static void zzn(String tag, String message) {
        Log.w(tag, message);
    }
}
